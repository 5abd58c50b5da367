package com.obvevia.wap.omacp.notification.ds;

/**
 * One datastore of an alert: its URI and content type.
 */
public class Item {

    private Target target;

    private Meta meta;

    public Item() {
    }

    public Target getTarget() {
        return this.target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
