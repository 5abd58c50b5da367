package com.obvevia.ds.core;

import com.funambol.foundation.engine.source.SIFSyncSource;
import com.obvevia.ds.core.impl.CalendarDAOImpl;
import com.obvevia.ds.core.impl.SyncDAOManagerImpl;
import com.sun.security.auth.UserPrincipal;

/**
 * Builds calendar DAOs on the file sync store under the factory's directory, one sub-folder per
 * user.
 */
public class CalendarDAOFactoryImpl extends CalendarDAOFactory {

    private String dbDirectory;

    public CalendarDAOFactoryImpl(String dbDirectory) {
        super();
        this.dbDirectory = dbDirectory;
    }

    /**
     * @param user   owner of the calendars
     * @param device device ID the owner syncs from
     */
    public CalendarDAO getCalendarDAO(String user, String device) {
        SIFSyncSource source = new SIFSyncSource(null, this.dbDirectory);
        source.setMultiUser(true);

        SyncDAOManager manager = new SyncDAOManagerImpl();
        manager.setSyncSource(source);
        manager.setOwner(new UserPrincipal(user));
        manager.setDevice(device);

        CalendarDAO dao = new CalendarDAOImpl();
        dao.setSyncDAOManager(manager);
        return dao;
    }

}
