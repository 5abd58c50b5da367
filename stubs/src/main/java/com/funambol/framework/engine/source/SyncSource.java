/*
 * Stand-in for the DS server framework's sync source, written from this project's calls only. An
 * interface, so that admin calls can marshal any bean implementing it (XMLEncoder).
 */
package com.funambol.framework.engine.source;

import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.SyncItemKey;

import java.sql.Timestamp;

public interface SyncSource {

    /**
     * Opens a session for the context's principal; the item calls below work only inside it.
     */
    public void beginSync(SyncContext context) throws SyncSourceException;

    public void endSync() throws SyncSourceException;

    public SyncItemKey[] getAllSyncItemKeys() throws SyncSourceException;

    /**
     * @return the item, or null if no item has that key
     */
    public SyncItem getSyncItemFromId(SyncItemKey key) throws SyncSourceException;

    public SyncItem addSyncItem(SyncItem item) throws SyncSourceException;

    public SyncItem updateSyncItem(SyncItem item) throws SyncSourceException;

    /**
     * @param softDelete true keeps the content and only marks the item deleted
     */
    public void removeSyncItem(SyncItemKey key, Timestamp time, boolean softDelete) throws SyncSourceException;
}
