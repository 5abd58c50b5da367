/*
 * Stand-in for the DS server framework's sync item key, written from this project's calls only:
 * a key built from a string, read back with getKeyAsString() or toString().
 */
package com.funambol.framework.engine;

import java.io.Serializable;

public class SyncItemKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    public SyncItemKey() {
    }

    public SyncItemKey(String key) {
        this.key = key;
    }

    public String getKeyAsString() {
        return key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SyncItemKey)) {
            return false;
        }
        String other = ((SyncItemKey) o).key;
        return key == null ? other == null : key.equals(other);
    }

    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    public String toString() {
        return key;
    }
}
