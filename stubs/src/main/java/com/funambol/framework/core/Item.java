// Stand-in for the DS server framework's SyncML Item element, written from this project's calls only.
package com.funambol.framework.core;

public class Item {

    private Target target;

    private Source source;

    private Meta meta;

    public Item() {
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
