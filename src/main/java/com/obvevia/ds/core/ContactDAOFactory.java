/*
 * Creates the contact DAO factory from configuration: newInstance passes the sync.db.directory
 * property, or null when it is absent, to ContactDAOFactoryImpl.
 */
package com.obvevia.ds.core;

import java.util.Properties;

public abstract class ContactDAOFactory {

    public static final String PROPERTY_SYNC_DB_DIRECTORY = "sync.db.directory";

    protected ContactDAOFactory() {
        super();
    }

    public static ContactDAOFactory newInstance(Properties props) {
        String dbDirectory = props.getProperty(PROPERTY_SYNC_DB_DIRECTORY);
        return new ContactDAOFactoryImpl(dbDirectory);
    }

    public abstract ContactDAO getContactDAO(String user, String device);

}
