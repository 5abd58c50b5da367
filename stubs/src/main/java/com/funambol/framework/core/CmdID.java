// Stand-in for the DS server framework's SyncML CmdID element, written from this project's calls only.
package com.funambol.framework.core;

public class CmdID {

    private String cmdID;

    public CmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    public String getCmdID() {
        return cmdID;
    }
}
