// Stand-in for the DS server framework's SyncML Meta element (MetInf Type), written from this
// project's calls only.
package com.funambol.framework.core;

public class Meta {

    private String type;

    public Meta() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
