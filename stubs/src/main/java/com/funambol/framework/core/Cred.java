// Stand-in for the DS server framework's SyncML Cred element (authentication data, sent as Data
// with its Meta), written from this project's calls only.
package com.funambol.framework.core;

public class Cred {

    private Meta meta;

    private String data;

    public Cred(Meta meta, String data) {
        this.meta = meta;
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getData() {
        return data;
    }
}
