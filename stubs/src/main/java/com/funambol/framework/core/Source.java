// Stand-in for the DS server framework's SyncML Source element, written from this project's calls only.
package com.funambol.framework.core;

public class Source {

    private String locURI;

    private String locName;

    public Source(String locURI) {
        this(locURI, null);
    }

    public Source(String locURI, String locName) {
        this.locURI = locURI;
        this.locName = locName;
    }

    public String getLocURI() {
        return locURI;
    }

    public String getLocName() {
        return locName;
    }
}
