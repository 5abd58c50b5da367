// Stand-in for the DS server framework's SyncML Alert command, written from this project's calls only.
package com.funambol.framework.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Alert {

    private CmdID cmdID;

    private int data;

    private ArrayList<Item> items = new ArrayList<Item>();

    public Alert() {
    }

    public CmdID getCmdID() {
        return cmdID;
    }

    public void setCmdID(CmdID cmdID) {
        this.cmdID = cmdID;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(Item[] items) {
        this.items = new ArrayList<Item>(Arrays.asList(items));
    }

    public void setItems(List<Item> items) {
        this.items = new ArrayList<Item>(items);
    }
}
