/*
 * Stand-in for the DS server framework's sync item, written from this project's calls only: a
 * keyed record of bytes with a format, a timestamp and a one-letter state.
 */
package com.funambol.framework.engine;

import com.funambol.framework.engine.source.SyncSource;

import java.sql.Timestamp;

public interface SyncItem {

    public static final char STATE_NEW = 'N';
    public static final char STATE_UPDATED = 'U';
    public static final char STATE_DELETED = 'D';
    public static final char STATE_SYNCHRONIZED = 'S';

    public SyncItemKey getKey();

    public byte[] getContent();

    public void setContent(byte[] content);

    /**
     * "b64" when the content is base64 text; null for plain content.
     */
    public String getFormat();

    public Timestamp getTimestamp();

    public void setTimestamp(Timestamp timestamp);

    public char getState();

    public void setState(char state);

    public SyncSource getSyncSource();
}
