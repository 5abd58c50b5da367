/*
 * Abstract factory for NoteDAO objects, one for each username and device. newInstance reads the
 * sync database directory from the given properties and always returns a NoteDAOFactoryImpl built
 * from it, so that value is null if the key is absent.
 */
package com.obvevia.ds.core;

import java.util.Properties;

public abstract class NoteDAOFactory {
    
    public static final String PROPERTY_SYNC_DB_DIRECTORY = "sync.db.directory";

    
    /**
     * Constructor is only visible for specialized subclasses.
     */
    protected NoteDAOFactory() {
    }

    
    public static NoteDAOFactory newInstance(Properties props) {
        String dbDirectory = props.getProperty(PROPERTY_SYNC_DB_DIRECTORY);
        return new NoteDAOFactoryImpl(dbDirectory);
    }
    
    
    public abstract NoteDAO getNoteDAO(String username, String device);

}
