/*
 * Stores notes as sync items through the SyncDAOManager from getSyncDAOManager. On reading,
 * convert decodes base64 content when the item's format says so, turns the bytes into the body
 * using getCharset, and drops keys containing ".db" or ".bak". On writing, add, update and remove
 * each stamp the item with the current time and a state of 'N', 'U' or 'D' before handing it to
 * the manager. The last-modified time on a returned note always comes from the sync item's
 * timestamp.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.SyncItemImpl;
import com.funambol.framework.engine.transformer.TransformerException;
import com.funambol.server.engine.transformer.B64Decoder;
import com.obvevia.ds.core.AbstractNoteDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.NoteDAO;
import com.obvevia.ds.core.NoteItem;
import com.obvevia.ds.core.SyncDAOManager;
import com.obvevia.ds.util.UniqueKeyGenerator;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

public class NoteDAOImpl extends AbstractNoteDAO implements NoteDAO {

    /**
     * Transfer from com.funambol.framework.engine.SyncItem to
     * com.obvevia.ds.core.NoteItem
     */
    private NoteItem convert(SyncItem item) throws TransformerException, SAXException, IOException {
        // Filter the files which are placed in the DS folder but never be used
        // now.
        String keyID = item.getKey().getKeyAsString();
        // A substring test anywhere in the key, so "a.db", "notes.db.1" and "x.backup" are all
        // skipped. Callers drop the null result.
        if (StringUtils.contains(keyID, ".db") || StringUtils.contains(keyID, ".bak")) {
            return null; // Ignore the invalidate notes
        }

        byte[] data = item.getContent();
        // Any other format is taken as raw bytes.
        if ("b64".equalsIgnoreCase(item.getFormat())) {
            B64Decoder decoder = new B64Decoder();
            data = decoder.transform(data, null);
        }
        // The same getCharset encodes bodies in add and update, so reading and writing stay
        // consistent.
        String body = new String(data, getCharset());
        NoteItem note = new NoteItemImpl();
        note.setBody(body);
        note.setKey(item.getKey().getKeyAsString());

        return note;
    }

    /**
     * Get all notes
     */
    @Override
    public List<NoteItem> loadAllNotes() throws Exception {
        SyncDAOManager manager = getSyncDAOManager();
        List<SyncItem> items = manager.getAllSyncItems();
        List<NoteItem> result = new ArrayList<NoteItem>();
        for (SyncItem item : items) {
            NoteItem note = convert(item);
            if (note != null) {
                // Only kept notes get the sync item's timestamp; skipped items never reach the
                // result.
                note.setLastModifiedTime(item.getTimestamp());
                result.add(note);
            }
        }
        return result;
    }

    /**
     * Load a note by its key or uid
     */
    @Override
    public NoteItem getNoteByKey(String key) throws Exception {
        // Only null is rejected here; an empty key is passed on to the manager.
        if (key == null) {
            return null;
        }

        SyncDAOManager manager = getSyncDAOManager();
        SyncItem item = manager.getSyncItem(key);
        if (item == null) {
            // Not found
            return null;
        }
        NoteItem note = convert(item);
        if (note != null) {
            note.setLastModifiedTime(item.getTimestamp());
        }
        return note;
    }


    /**
     * Update a note
     * 
     */
    @Override
    public void updateNote(NoteItem note) throws Exception {
        // A null note or empty key is silently ignored, while a key with no stored item throws
        // below.
        if (note == null || StringUtils.isEmpty(note.getKey())) {
            // Ignore
            return;
        }
        SyncDAOManager manager = getSyncDAOManager();
        SyncItem item = manager.getSyncItem(note.getKey());

        if (item == null) {
            throw new DSException("Could no found the SyncItem by its ID: " + note.getKey());
        }
        // Update timestamp
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        // 'U' marks the item as updated for the sync engine.
        item.setState('U');

        try {
            String data = note.getBody();
            // A null body throws NullPointerException here, before the manager is called.
            item.setContent(data.getBytes(getCharset()));

            manager.updateSyncItem(item);
            note.setLastModifiedTime(item.getTimestamp());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Add a new note
     * 
     */
    @Override
    public void addNote(NoteItem note) throws Exception {
        if (note == null) {
            return;
        }

        SyncDAOManager manager = getSyncDAOManager();
        
        
        String syncID = null;
        // A blank or whitespace-only key gets a generated ID seeded with the current time; any
        // other key is kept as given.
        if (note.getKey() == null || note.getKey().trim().length() == 0) {
            UniqueKeyGenerator keyGen = new UniqueKeyGenerator(System.currentTimeMillis());
            syncID = keyGen.getUniqueID();
        } else {
            syncID = note.getKey();
        }

      
        
        SyncItem item = new SyncItemImpl(manager.getSyncSource(), syncID);
        // Update timestamp
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        // 'N' marks the item as new.
        item.setState('N');
        try {
            String data = note.getBody();
            item.setContent(data.getBytes(getCharset()));

            manager.addSyncItem(item);
            // The key is written back to the note only after addSyncItem succeeds, so a failed add
            // leaves the note's key unchanged.
            note.setKey(syncID);
            note.setLastModifiedTime(item.getTimestamp());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Remove an exist note
     * 
     */
    @Override
    public void removeNote(String key) throws Exception {
        // Null is ignored, but a key with no stored item throws DSException.
        if (key == null) {
            return;
        }
        SyncDAOManager manager = getSyncDAOManager();
        SyncItem item = manager.getSyncItem(key);
        if (item == null) {
            throw new DSException("Could no found the SyncItem by its ID: " + key);
        }
        // Update timestamp
        item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        // 'D' is set before the item is passed to removeSyncItem.
        item.setState('D');

        manager.removeSyncItem(item);
    }
    
    public NoteItem newNoteItemInstance() throws DSException {
        // The key stays null, so addNote will generate one for this note.
        NoteItem note = new NoteItemImpl(null);
        // Update timestamp
        note.setLastModifiedTime(new Date());
        return note;
    }
    public NoteItem newNoteItemInstance(String key) throws DSException {
        NoteItem note = new NoteItemImpl(key);
        // Update timestamp
        note.setLastModifiedTime(new Date());
        return note;
    }
    public ContactItem newContactItemInstance(String key, Contact contact) throws DSException {
        // The contact item gets the current time as its last-modified time.
        ContactItem cItem = new ContactItemImpl(key, contact);
        // Update timestamp
        cItem.setLastModifiedTime(new Date());
        return cItem;
    }


}
