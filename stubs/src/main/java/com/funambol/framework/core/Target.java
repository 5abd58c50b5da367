// Stand-in for the DS server framework's SyncML Target element, written from this project's calls only.
package com.funambol.framework.core;

public class Target {

    private String locURI;

    public Target(String locURI) {
        this.locURI = locURI;
    }

    public String getLocURI() {
        return locURI;
    }

    public void setLocURI(String locURI) {
        this.locURI = locURI;
    }
}
