/*
 * Gives the note code one call per sync source operation: list all items, fetch one by key, add,
 * update and remove. Each method gets the context and source from the base class and opens a
 * session. It runs one source operation and closes the session in a finally block, so the session
 * ends even when that operation throws. NoteDAOImpl sets state, timestamp and content on items
 * before passing them in.
 */
package com.obvevia.ds.core.impl;

import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.SyncItemKey;
import com.funambol.framework.engine.source.SyncContext;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.engine.source.SyncSourceException;
import com.funambol.framework.engine.transformer.TransformerException;
import com.obvevia.ds.core.AbstractSyncDAOManager;
import com.obvevia.ds.core.SyncDAOManager;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Every operation runs between beginSync and endSync on the source from getSyncSource(), using the
 * context from getSyncContext().
 */
public class SyncDAOManagerImpl extends AbstractSyncDAOManager implements SyncDAOManager {

    @Override
    public List<SyncItem> getAllSyncItems() throws SyncSourceException, IOException, SAXException, TransformerException {
        SyncContext syncContext = getSyncContext();
        SyncSource source = getSyncSource();
        // beginSync sits outside the try, so if it throws, endSync is not called.
        source.beginSync(syncContext);
        try {
            SyncItemKey[] keys = source.getAllSyncItemKeys();
            
            List<SyncItem> items = new ArrayList<SyncItem>();
            // A null key array gives an empty list.
            for (int i = 0;keys != null && i < keys.length; i++) {
                // Items are fetched one per key within the same sync session.
                SyncItem item = source.getSyncItemFromId(keys[i]);
                // The list holds one entry per key, in the order the source returned the keys.
                items.add(item);
            }
            return items;
        } finally {
            // The list is built in full before the session closes, and a failed fetch still ends
            // the session.
            source.endSync();
        }
        
    }
    
    /**
     * NoteDAOImpl.updateNote has already stamped the item with state 'U', a new timestamp and
     * encoded content.
     */
    public void updateSyncItem(SyncItem item) throws SyncSourceException {
        SyncContext syncContext = getSyncContext();
        SyncSource source = getSyncSource();
        
        source.beginSync(syncContext);
        try {
            source.updateSyncItem(item);
        } finally {
            source.endSync();
        }
        
    }

    /**
     * The item arrives with state 'N', and no check is made here for an existing key.
     */
    public void addSyncItem(SyncItem item) throws SyncSourceException {
        SyncContext syncContext = getSyncContext();
        SyncSource source = getSyncSource();
        
        source.beginSync(syncContext);
        try {
            source.getAllSyncItemKeys();
            source.addSyncItem(item);
        } finally {
            source.endSync();
        }
    }

    /**
     * The item is deleted by its own key, with whatever timestamp the caller set on it.
     */
    public void removeSyncItem(SyncItem item) throws SyncSourceException {
        SyncContext syncContext = getSyncContext();
        SyncSource source = getSyncSource();
        
        source.beginSync(syncContext);
        try {
            Timestamp time = item.getTimestamp();
            // false requests a hard delete rather than a soft one.
            boolean softDelete = false;
            source.removeSyncItem(item.getKey(), time, softDelete);
        } finally {
            source.endSync();
        }
    }

    /**
     * The string key is wrapped in a SyncItemKey, and whatever the source returns is passed back
     * unchanged; NoteDAOImpl treats null as not found.
     */
    @Override
    public SyncItem getSyncItem(String key) throws SyncSourceException {
        // A null key returns null without opening a sync session.
        if (key == null) {
            return null;
        }
        SyncContext syncContext = getSyncContext();
        SyncSource source = getSyncSource();
        
        source.beginSync(syncContext);
        try {
            source.getAllSyncItemKeys();
            SyncItem item = source.getSyncItemFromId(new SyncItemKey(key));
            return item;
        } finally {
            source.endSync();
        }
    }

    
}
