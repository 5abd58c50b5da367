package com.obvevia.ds.core;

import com.funambol.foundation.engine.source.SIFSyncSource;
import com.obvevia.ds.core.impl.ContactDAOImpl;
import com.obvevia.ds.core.impl.SyncDAOManagerImpl;
import com.sun.security.auth.UserPrincipal;

/**
 * Builds contact DAOs on the file sync store under the factory's directory, one sub-folder per
 * user.
 */
public class ContactDAOFactoryImpl extends ContactDAOFactory {

    private String dbDirectory;

    public ContactDAOFactoryImpl(String dbDirectory) {
        super();
        this.dbDirectory = dbDirectory;
    }

    /**
     * @param user   owner of the contacts
     * @param device device ID the owner syncs from
     */
    public ContactDAO getContactDAO(String user, String device) {
        SIFSyncSource source = new SIFSyncSource(null, this.dbDirectory);
        source.setMultiUser(true);

        SyncDAOManager manager = new SyncDAOManagerImpl();
        manager.setSyncSource(source);
        manager.setOwner(new UserPrincipal(user));
        manager.setDevice(device);

        ContactDAO dao = new ContactDAOImpl();
        dao.setSyncDAOManager(manager);
        return dao;
    }

}
