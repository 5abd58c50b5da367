/*
 * Stand-in for the DS server's own configuration (not served by any registry): the server URI and
 * the sync session limits, as the admin service hands them out and takes them back.
 */
package com.funambol.server.config;

import java.io.Serializable;

public class ServerConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serverURI;
    private long sessionTimeout = 300;
    private long maxMsgSize = 16000;

    public ServerConfiguration() {
    }

    public String getServerURI() {
        return serverURI;
    }

    public void setServerURI(String serverURI) {
        this.serverURI = serverURI;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public long getMaxMsgSize() {
        return maxMsgSize;
    }

    public void setMaxMsgSize(long maxMsgSize) {
        this.maxMsgSize = maxMsgSize;
    }
}
