package com.obvevia.ds.core;

import java.util.List;
import java.util.Locale;

/**
 * Storage for a user's notes; the locale set here decides how NoteCriteria sorts text.
 */
public interface NoteDAO {
    public void setSyncDAOManager(SyncDAOManager syncManager);
    
    public SyncDAOManager getSyncDAOManager();

    /**
     * Create a new note with key.
     * @param key
     * @throws DSException 
     */
    public NoteItem newNoteItemInstance(String key) throws DSException;
    
    /**
     * Create a new note.
     * @throws DSException
     */
    public NoteItem newNoteItemInstance() throws DSException;

    
    public List<NoteItem> findAllNotes() throws Exception;
    
    /**
     * Finds notes using the query criteria specified.
     *
     * @return A java.util.List of notes that
     * match query criteria
     * @exception DSException if an error occurs
     */
    public List<NoteItem> findNotes(NoteCriteria criteria) throws DSException;
    
    
    /**
     * Looks up a single note by the key that addressed it in newNoteItemInstance(String).
     */
    public NoteItem getNoteByKey(String key) throws Exception;
    
    public void updateNote(NoteItem noteItem) throws Exception;
    
    public void addNote(NoteItem noteItem) throws Exception;
    
    public void removeNote(String key) throws Exception;
    
    /**
     * The returned criteria are filtered and sorted through list().
     */
    public NoteCriteria createCriteria();
    
    public Locale getLocale();
    
    public void setLocale(Locale locale) ;
}
