// Stand-in for the DS server framework's SyncML SessionID element, written from this project's calls only.
package com.funambol.framework.core;

public class SessionID {

    private String sessionID;

    public SessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }
}
