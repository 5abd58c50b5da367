package com.obvevia.wap.omacp.notification.ds;

import java.util.ArrayList;
import java.util.List;

/**
 * A sync the server asks for: the alert code (such as 206, two-way sync) and its datastores.
 */
public class Alert {

    private int data;

    private List<Item> items = new ArrayList<Item>();

    public Alert() {
    }

    public int getData() {
        return this.data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
