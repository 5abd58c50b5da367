package com.obvevia.ds.core;

import com.funambol.framework.config.LoggingConfiguration;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.filter.Clause;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.LastTimestamp;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jModule;
import com.funambol.framework.server.Sync4jSource;
import com.funambol.framework.server.Sync4jUser;
import com.funambol.server.config.ServerConfiguration;

import java.util.Hashtable;

/**
 * Data access object for the administration of the DS Server.
 * <br>
 * IMPORTANT: make sure you call the connect() method as the first one
 * in your sessions with this DAO.
 */
public interface DSAdminDAO {
    
    //
    // Authentication and connection
    // -----------------------------
    //

    /**
     * Checks whether the given username and password represents a valid admin.
     *
     * @param username the Admin name
     * @param password the admin password.
     *
     * @return true on positive auth, false for authentication problem.
     * 
     * @exception DSException in case of errors
     */
    public boolean authenticate(String username, String password) throws DSException;

    /**
     * Retrives the available roles for at DS.
     *
     * @param detail if the call should include or not the list of rights of
     *               of any role
     *
     * @return An hashtable containing all the possible roles
     */
    public Hashtable getRoles(boolean detail) throws DSException;
    
    //
    // Sync4jUser DAO
    // --------------
    //


    /**
     * Retrieves all the User which matches the filter condition represented by
     * the given clause.
     *
     * @param clause the filter to apply
     *
     * @return an array of Sync4jUser
     *
     * @exception DSException in case of errors
     */
    public Sync4jUser[] getUsers(Clause clause) throws DSException;

    /**
     * Retrieves the User for the given username.
     *
     * @param username the username identifier of the User to get
     *
     * @return the Sync4jUser with the given username
     *
     * @exception DSException in case of errors
     */
    public Sync4jUser getUser(String username) throws DSException;

    /**
     * Adds a new Sync4jUser to the data base.
     *
     * @param user the new Sync4jUser object to insert.
     *
     * @exception DSException in case of errors
     */
    public void addUser(Sync4jUser user) throws DSException;

    /**
     * Updates a User in the data base.
     *
     * @param user the Sync4jUser to update
     *
     * @exception DSException in case of errors
     */
    public void updateUser(Sync4jUser user) throws DSException;

    /**
     * Deletes a User from the data base.
     *
     * @param username the username identifier of the User to remove
     *
     * @exception DSException in case of errors
     */
    public void deleteUser(String username) throws DSException;

    /**
     * Get the number of users that match the filter condition represented
     * by the given clause.
     *
     * @param clause the filter to apply
     *
     * @return the number of users that match the filter
     *
     * @exception DSException in case of errors
     */
    public int countUsers(Clause clause) throws DSException ;

    //
    // Sync4jDevice DAO
    // ----------------
    //

    /**
     * Retrieves all the Sync4jDevice which matches the filter condition represented by
     * the given clause.
     *
     * @param clause the Sync4jDeviceFilter to apply
     *
     * @return an array of Sync4jDevice
     *
     * @exception DSException in case of errors
     */
    public Sync4jDevice[] getDevices(Clause clause) throws DSException;

    /**
     * Retrieves the Sync4jDevice for the given identifier.
     *
     * @param id the identifier of the device to get
     *
     * @return the Sync4jDevice with the given id
     *
     * @exception DSException in case of errors
     */
    public Sync4jDevice getDevice(String id) throws DSException;
   
    /**
     * Adds a new Sync4jDevice to the data base.
     *
     * @param device the new Sync4jDevice object to insert.
     *
     * @exception DSException in case of errors
     */
    public String addDevice(Sync4jDevice device) throws DSException;
    
    /**
     * Updates a registered device in the data base.
     *
     * @param device the Sync4jDevice to update
     *
     * @exception DSException in case of errors
     */
    public void updateDevice(Sync4jDevice device) throws DSException; 
          
    /**
     * Deletes a Sync4jDevice from the data base. 
     *
     * @param id the identifier of the Sync4jDevice to remove
     *
     * @exception DSException in case of errors
     */
    public void deleteDevice(String id) throws DSException;
        
    /**
     * Returns the number of devices that match the given clause.
     *
     * @param clause the filter condition 
     *
     * @return the number of devices that match the filter. 
     *
     * @exception DSException in case of errors.
     */
    public int countDevices(Clause clause) throws DSException ;
    
    //
    // Sync4jPrincipal DAO
    // -------------------
    //
    
    /**
     * Retrieves all the Sync4jPrincipal which matches the filter condition represented by
     * the given clause.
     *
     * @param clause the Sync4jPrincipalFilter to apply
     *
     * @return an array of Sync4jPrincipal
     *
     * @exception DSException in case of errors
     */
    public Sync4jPrincipal[] getPrincipals(Clause clause) throws DSException; 

    /**
     * Retrieves the Sync4jPrincipal of the given user on the given device.
     *
     * @param username the username of the principal to be searched
     * @param clientId the device identifier of the principal to be searched
     *
     * @return the matching Sync4jPrincipal
     *
     * @exception DSException in case of errors
     */
    public Sync4jPrincipal getPrincipal(String username, String clientId) throws DSException;
    
    /**
     * Retrieves the Sync4jPrincipal for the given value.
     *
     * @param username the value identifying the principal
     *
     * @return the matching Sync4jPrincipal
     *
     * @exception DSException in case of errors
     */
    public Sync4jPrincipal getPrincipal(String username) throws DSException;

    /**
     * Adds a new Sync4jPrincipal into the data base.
     *
     * @param principal the new Sync4jPrincipal object to insert.
     *
     * @exception DSException in case of errors
     */
    public long addPrincipal(Sync4jPrincipal principal) throws DSException;

    /**
     * Deletes a Sync4jPrincipal from the data base. 
     *
     * @param id the identifier of the Sync4jPrincipal to remove
     *
     * @exception DSException in case of errors
     */
    public void deletePrincipal(long id) throws DSException;

    /**
     * Returns the number of principals that match the given clause. 
     *
     * @param clause the filter condition
     *
     * @return the number of principals that match the filter.
     *
     * @exception DSException in case of errors.
     */
    public int countPrincipals(Clause clause) throws DSException ;     
    
    //
    // DsLastTimestamp DAO
    // ---------------
    //

    /**
     * Retrieves all the LastTimestamps which matches the filter condition represented by
     * the given clause.
     *
     * @param clause the lastTimestampFilter to apply
     *
     * @return an array of LastTimestamp
     *
     * @throws DSException in case of errors
     */
    public LastTimestamp[] getLastTimestamps(Clause clause) throws DSException;
            
    /**
     * Deletes a LastTimestamp from the data base. 
     *
     * @param principalId identifier of the principal
     * @param sourceUri the sourceUri of the source
     *
     * @exception DSException in case of errors
     */
    public void deleteLastTimestamp(long principalId, String sourceUri) throws DSException;
                
    /**
     * Returns the number of lastTimestamps that match the given clause.
     *
     * @param clause the filter condition 
     *
     * @return the number of lastTimestamps that match the filter. 
     *
     * @exception DSException in case of errors.
     */
    public int countLastTimestamps(Clause clause) throws DSException ;
    
    // 
    // Sync4jModule DAO
    // ---------------
    //

    
    public Sync4jModule[] getModulesName() throws DSException;    
    
    //
    // DsAdapter DAO
    // ---------------
    //
    
    
    public Sync4jSource[] getSync4jSources(Clause clause) throws DSException;
    
    
    /**
     * Looks up one Sync4jModule by name, whereas getModulesName returns all of them. Like every
     * call here, it expects connect() to have succeeded first. DSAdminDAOFactory.getDSAdminDAO
     * hands out instances on which connect() has already been called.
     */
    public Sync4jModule getModule(String name) throws DSException;
    
    
    /**
     * Given an array of Sync4jSource names, returns another array with 
     * in the i-th position true if the i-th source is mergeable, false
     * otherwise
     * 
     * @param names the names of the sources
     * 
     * @return the corresponding boolean array
     * 
     * @throws DSException
     */
    public boolean[] areMergeableSyncSources(String[] names) throws DSException;
    
    /**
     * Adds a new Sync4jSource and Sync4jModule to the data base
     *
     * @param name name of the new Module
     * @param description description of the new Module
     * @param library the corresponding library
     * @param source the corresponding source
     *
     * @exception DSException in case of errors
     */ 
    public void addSource(String name, String description, String library, SyncSource source) throws DSException;        
    
    /**
     * Updates the Sync4jModule and Sync4jSource with the given name
     * 
     * @param oldModuleName
     * @param newModuleName
     * @param newDescription
     * @param newSource
     * 
     * @exception DSException in case of errors
     */
    public void updateSource(String oldModuleName, String newModuleName, String newDescription, SyncSource newSource) throws DSException; 
        
                
    /**
     * Deletes a Sync4jModule and a Sync4jSource from the data base. 
     *
     * @param name name of the Sync4jSource to remove
     *
     * @exception DSException in case of errors
     */
    public void deleteSource(String name) throws DSException;    
    
    //
    // Server administration
    // ---------------------
    //

    /**
     * Returns the version of the DS Server currently running.
     *
     * @throws DSException
     *
     * @return the version of th DS Server currently running
     *
     */
    public String getServerVersion() throws DSException;

    /**
     * Establishes the connection with the Admin interface of DS Server.
     *
     * @throws DSException if the connection fails
     */
    public void connect() throws DSException;
    
    // --- LoggingSettings
    
    /**
     * Retrieve a snapshot of the logging settings currently used by the
     * server. To update the server logging settings, see
     * {@link #updateLoggingSettings(LoggingConfiguration) 
     * updateLoggingSettings} method. 
     * @return a LoggingConfiguration instance
     * @throws DSException
     */
    public LoggingConfiguration getLoggingSettings() throws DSException; 
    
    /**
     * Updates server's logging parameters using the passed settings.
     * @param settings a LoggingConfiguration instance containing all the new
     *        parameters.
     * @throws DSException
     */
    public void updateLoggingSettings(LoggingConfiguration settings) throws DSException;
    
    // --- ServerConfiguration
    
    /**
     * Retrieve a snapshot of the server configuration currently used by the
     * server. To update the server configuration, see
     * {@link #updateServerConfiguration(ServerConfiguration) 
     * updateServerConfiguration} method. 
     * @return a ServerConfiguration instance 
     * @throws DSException
     */
    public ServerConfiguration getServerConfiguration() throws DSException; 
    
    /**
     * Updates server's configuration using the parameters of the passed
     * ServerConfiguration instance.
     * 
     * @param configuration a ServerConfiguration instance
     * @throws DSException
     */
    public void updateServerConfiguration(ServerConfiguration configuration) throws DSException;
    
    // --- Server Beans Retrieve/Update
    
    /**
     * Retrieve a snapshot of a server bean identified by the given name. To
     * update the server setting related to the requested object, see
     * {@link #updateServerBean(String, Object) updateServerBean} method.
     * 
     * @param beanName
     *            the reference name of the requested bean
     * @throws DSException
     */
    public Object getServerBean(String beanName) throws DSException;
    
    /**
     * Updates a server bean identified by the given name.
     * 
     * @param beanName
     *            the reference name of the server bean to be updated.
     * @param bean
     *            the new instance of the server bean.
     * 
     * @throws DSException
     */
    public void updateServerBean(String beanName, Object bean) throws DSException;

    
    
}
