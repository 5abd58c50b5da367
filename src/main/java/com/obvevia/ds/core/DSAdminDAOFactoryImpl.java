package com.obvevia.ds.core;

import com.obvevia.ds.core.impl.DSAdminDAOImpl;

import java.util.Properties;

/**
 * Factory implementation
 */
class DSAdminDAOFactoryImpl extends DSAdminDAOFactory {

    // ----------------------------------------------------------- Constructors

    public DSAdminDAOFactoryImpl (Properties props) {
        super(props);
    }

    // ---------------------------------------------------- Public methods

    /**
     * Gets a connected DSAdminDAO instance.
     *
     * @return the concrete DSAdminDAO instance
     * @throws DSException in case of errors in obtaining the DAO
     */
    @Override
    public DSAdminDAO getDSAdminDAO() throws DSException {
        // Builds a new DAO on every call and connects it before returning, as DSAdminDAO requires.
        // If connect() throws, no DAO is returned.
        DSAdminDAOImpl adminDAO = new DSAdminDAOImpl(getWSEndpoint(),
                                                   getClassLoader(),
                                                   getUser(),
                                                   getPassword()
                                                  );
        adminDAO.connect();
        return adminDAO;
    }
}
