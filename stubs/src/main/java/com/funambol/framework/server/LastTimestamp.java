/*
 * Stand-in for the DS server framework's last-sync record (not served by any registry): when a
 * principal last synchronized one database (source URI). A plain bean for XMLEncoder.
 */
package com.funambol.framework.server;

import java.io.Serializable;

public class LastTimestamp implements Serializable {

    private static final long serialVersionUID = 1L;

    private long principalId;
    private String database;
    private long start;
    private long end;

    public LastTimestamp() {
    }

    public long getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(long principalId) {
        this.principalId = principalId;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
