/*
 * Stand-in for the DS server framework's sync context, written from this project's calls only:
 * AbstractSyncDAOManager builds it as new SyncContext(principal, 200, null, null, 2). The file
 * store reads only the principal; the other values are kept as given.
 */
package com.funambol.framework.engine.source;

import com.funambol.framework.security.Sync4jPrincipal;

public class SyncContext {

    private Sync4jPrincipal principal;
    private int status;
    private Object filter;
    private Object query;
    private int mode;

    public SyncContext(Sync4jPrincipal principal, int status, Object filter, Object query, int mode) {
        this.principal = principal;
        this.status = status;
        this.filter = filter;
        this.query = query;
        this.mode = mode;
    }

    public Sync4jPrincipal getPrincipal() {
        return principal;
    }

    public int getStatus() {
        return status;
    }

    public Object getFilter() {
        return filter;
    }

    public Object getQuery() {
        return query;
    }

    public int getMode() {
        return mode;
    }
}
