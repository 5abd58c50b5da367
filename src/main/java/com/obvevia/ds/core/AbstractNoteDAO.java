/*
 * Holds the charset ("UTF-8" by default), the locale (the JVM default) and the SyncDAOManager
 * shared by note stores, and declares the load and per-key operations that subclasses implement.
 * createCriteria and findAllNotes each build a NoteCriteria bound to this DAO, while findNotes
 * simply runs whatever criteria it is given.
 */
package com.obvevia.ds.core;

import java.util.List;
import java.util.Locale;

public abstract class AbstractNoteDAO implements NoteDAO {

    private String charset = "UTF-8";


    private SyncDAOManager manager;


    public String getCharset() {
        return charset;
    }


    public void setCharset(String charset) {
        this.charset = charset;
    }


    public abstract List<NoteItem> loadAllNotes() throws Exception;

    public abstract NoteItem getNoteByKey(String key) throws Exception;

    public abstract void updateNote(NoteItem note) throws Exception;

    public abstract void addNote(NoteItem note) throws Exception;

    public abstract void removeNote(String key) throws Exception;

    private Locale locale = Locale.getDefault();

    public NoteCriteria createCriteria() {
        NoteCriteria criteria = new NoteCriteria();
        criteria.setNoteDAO(this);
        return criteria;
    }

    /**
     * Uses whatever DAO is already bound to the given criteria, not necessarily this instance.
     */
    public List<NoteItem> findNotes(NoteCriteria criteria) throws DSException {
        return criteria.list();
    }

    /**
     * Same as calling list() on createCriteria() with nothing added, so this method applies no
     * filter or ordering of its own.
     */
    public List<NoteItem> findAllNotes() throws Exception {
        NoteCriteria criteria = new NoteCriteria();
        criteria.setNoteDAO(this);
        return criteria.list();
    }
    /**
     * @return Returns the locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale The locale to set.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }


    /**
     * @see com.obvevia.ds.core.NoteDAO#setSyncDAOManager(com.obvevia.ds.core.SyncDAOManager)
     */
    public void setSyncDAOManager(SyncDAOManager manager) {
        this.manager = manager;
    }


    /**
     * @see com.obvevia.ds.core.NoteDAO#getSyncDAOManager()
     */
    public SyncDAOManager getSyncDAOManager() {
        return manager;
    }
}
