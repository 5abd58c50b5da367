// Stand-in for the DS server framework's SyncML SyncBody element (its commands and Final), written
// from this project's calls only.
package com.funambol.framework.core;

public class SyncBody {

    private Alert[] commands;

    private boolean finalMsg;

    public SyncBody(Alert[] commands, boolean finalMsg) {
        this.commands = commands;
        this.finalMsg = finalMsg;
    }

    public Alert[] getCommands() {
        return commands;
    }

    public boolean isFinalMsg() {
        return finalMsg;
    }
}
