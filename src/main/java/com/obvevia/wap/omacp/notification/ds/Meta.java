package com.obvevia.wap.omacp.notification.ds;

/**
 * The content type of the datastore a sync of a notification is about.
 */
public class Meta {

    private String type;

    public Meta() {
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
