package com.obvevia.wap.omacp.notification.ds;

/**
 * The datastore a sync of a notification is about.
 */
public class Target {

    private String locURI;

    public Target() {
    }

    public String getLocURI() {
        return this.locURI;
    }

    public void setLocURI(String locURI) {
        this.locURI = locURI;
    }
}
