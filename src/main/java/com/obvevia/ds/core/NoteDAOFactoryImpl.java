package com.obvevia.ds.core;

import com.funambol.foundation.engine.source.SIFSyncSource;
import com.obvevia.ds.core.impl.NoteDAOImpl;
import com.obvevia.ds.core.impl.SyncDAOManagerImpl;
import com.sun.security.auth.UserPrincipal;

/**
 * Builds note DAOs on the file sync store under the factory's directory, one sub-folder per user.
 */
public class NoteDAOFactoryImpl extends NoteDAOFactory {

    private String dbDirectory;

    public NoteDAOFactoryImpl(String dbDirectory) {
        super();
        this.dbDirectory = dbDirectory;
    }

    /**
     * @param username owner of the notes
     * @param device   device ID the owner syncs from
     */
    public NoteDAO getNoteDAO(String username, String device) {
        SIFSyncSource source = new SIFSyncSource(null, this.dbDirectory);
        source.setMultiUser(true);

        SyncDAOManager manager = new SyncDAOManagerImpl();
        manager.setSyncSource(source);
        manager.setOwner(new UserPrincipal(username));
        manager.setDevice(device);

        NoteDAO dao = new NoteDAOImpl();
        dao.setSyncDAOManager(manager);
        return dao;
    }

}
