/*
 * Stand-in for the DS server framework's sync item implementation, written from this project's
 * calls only: new SyncItemImpl(source, key) and the SyncItem accessors.
 */
package com.funambol.framework.engine;

import com.funambol.framework.engine.source.SyncSource;

import java.sql.Timestamp;

/**
 * Holds a sync item's source, key, content, format, timestamp and state in plain fields; state
 * starts as new, and toString reports content size as 0 when content is null.
 */
public class SyncItemImpl implements SyncItem {

    private SyncSource syncSource;
    private SyncItemKey key;
    private byte[] content;
    private String format;
    private Timestamp timestamp;
    private char state = STATE_NEW;

    public SyncItemImpl(SyncSource syncSource, String key) {
        this.syncSource = syncSource;
        this.key = new SyncItemKey(key);
    }

    public SyncItemKey getKey() {
        return key;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public char getState() {
        return state;
    }

    public void setState(char state) {
        this.state = state;
    }

    public SyncSource getSyncSource() {
        return syncSource;
    }

    public String toString() {
        return "SyncItem[key=" + key + ", state=" + state + ", timestamp=" + timestamp
            + ", size=" + (content == null ? 0 : content.length) + "]";
    }
}
