/*
 * Creates the calendar DAO factory from configuration: newInstance reads the sync.db.directory
 * property and hands it, null if absent, to CalendarDAOFactoryImpl.
 */
package com.obvevia.ds.core;

import java.util.Properties;

public abstract class CalendarDAOFactory {

    public static final String PROPERTY_SYNC_DB_DIRECTORY = "sync.db.directory";

    public static CalendarDAOFactory newInstance(Properties props) {
        String dbDirectory = props.getProperty(PROPERTY_SYNC_DB_DIRECTORY);
        return new CalendarDAOFactoryImpl(dbDirectory);
    }

    public abstract CalendarDAO getCalendarDAO(String user, String device);
}
