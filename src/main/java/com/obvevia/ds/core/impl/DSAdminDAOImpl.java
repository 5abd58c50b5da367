package com.obvevia.ds.core.impl;

import com.funambol.admin.util.ClauseTools;
import com.funambol.admin.util.Log;
import com.funambol.framework.config.LoggingConfiguration;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.filter.Clause;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.LastTimestamp;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jModule;
import com.funambol.framework.server.Sync4jSource;
import com.funambol.framework.server.Sync4jUser;
import com.funambol.framework.tools.beans.BeanFactory;
import com.funambol.server.config.ServerConfiguration;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;

import java.util.Hashtable;

/**
 * Admin operations on the DS Server, each sent through one web service wrapper by operation name.
 * Errors from a call are wrapped in DSException, except in connect().
 */
public class DSAdminDAOImpl implements DSAdminDAO {

    
    private String WSEndpoint = null;
    
    private ClassLoader classLoader = null;
    
    private String username = null;
    
    private String password = null;
    
    private Hashtable<String, String> rolesCache = null;
    
    private DSWSWrapper ws = null;

    /**
     * Creates a new DSAdminDAOImpl instance
     *
     * @param WSEndpoint DS Server web service endpoint
     * @param classLoader the current class loader
     * @param username DS Server admin user name
     * @param password DS Server admin password
     *
     * @throws DSException if an error occurs
     */
    public DSAdminDAOImpl(String WSEndpoint, ClassLoader classLoader, String username, String password) throws DSException {
        this.WSEndpoint  = WSEndpoint;
        this.classLoader = classLoader;
        this.username    = username;
        this.password    = password;
        // The wrapper is built once, here, from the constructor arguments.
        init();
    }

    public void init() throws DSException {
        Log.debug("Initializing DSAdminDAOImpl");
        
        // The wrapper captures endpoint, user name and password at this moment. The setters below
        // only change the fields, so the wrapper keeps the old values until init() is called
        // again.
        ws = new DSWSWrapper(getWSEndpoint(), getUsername(), getPassword());
    }
        
    /**
     * Getter accesor method
     *
     * @return the current class loader
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Setter accesor method
     *
     * @param classLoader the current class loader
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Getter accesor method
     *
     * @return the current password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Setter accesor method
     *
     * @param password the current password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Getter accesor method
     *
     * @return the current user name
     */
    public String getUsername() {
        return username;
    }

    /**
     * Setter accesor method
     *
     * @param username the current user name
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Getter accesor method
     *
     * @return the DS Server web service endpoint
     */
    public String getWSEndpoint() {
        return WSEndpoint;
    }

    /**
     * Setter accesor method
     *
     * @param endpoint the DS Server web service endpoint
     */
    public void setWSEndpoint(String endpoint) {
        this.WSEndpoint = endpoint;
    }

    /**
     * Checks the userneme/password
     *
     * @param username DS Server user name to use
     * @param password DS Server password to use
     *
     * @throws DSException if an error occurs
     */
    public boolean authenticate(String username, String password) throws DSException {
        // Null or blank credentials return false without any server call.
        if ((username == null) || (username.trim().length() == 0) ||
           (password == null) || (password.trim().length() == 0)) {
            return false;
        }
        Sync4jUser user = getUser(username);
        if (user == null) {
            return false;
        } else {
            // Either the user's password or web password is accepted. The comparison is exact and
            // case-sensitive.
            if (password.equals(user.getPassword()) || password.equals(user.getWebpassword())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Gets the available roles, mapping each role id to its description
     *
     * @param useCache true to return the cached roles if they were
     *                 already loaded from the server
     *
     * @return the available roles
     *
     * @throws DSException if an error occurs
     *
     */
    @SuppressWarnings("unchecked")
    public Hashtable getRoles(boolean useCache) throws DSException {
        // Each role string must be "id description", split at the first space. For example, "admin
        // Server administrator" maps "admin" to "Server administrator". A string with no space
        // makes substring throw.
        String[] roles = null;

        // The cache is replaced after the server call, so a failing call leaves it as it was.
        if (useCache == false || rolesCache == null) {
            roles = this.getRolesFromServer();
            rolesCache = new Hashtable<String, String>();
            int numRoles = roles.length;
            int index = -1;

            for (int i=0; i<numRoles; i++) {
                index = roles[i].indexOf(" ");
                String roleId = roles[i].substring(0, index);
                String roleDescription = roles[i].substring(index+1);
                // A repeated role id overwrites the earlier description.
                rolesCache.put(roleId, roleDescription);
            }
        }
        return rolesCache;
    }

    /**
     * Gets the Users that satisfy the given clause
     *
     * @param clause filter to use for the search. If this is null all the
     *        users are returned
     *
     * @return the users that satisfy all the given filters
     *
     * @throws DSException if an error occurs
     */
    public Sync4jUser[] getUsers(Clause clause) throws DSException {
        // The clause is sent as its marshalled form, not as an object.
        try {
            // marshal the clause
            return (Sync4jUser[])ws.invoke("getUsers", new Object[] {BeanFactory.marshal(clause) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Gets the Sync4jUser that has the given username
     *
     * @param username the username of interest
     *
     * @return the Sync4jUser that has the given username, null if such a
     *         user does not exist
     *
     * @throws DSException if an error occurs
     */
    public Sync4jUser getUser(String username) throws DSException {
        Sync4jUser[] users = getUsers(ClauseTools.createClause(new String[] {"username"},
                                                                new String[] {"EQ"},
                                                                new String[] {username}));
        // Only the first match is returned. A null or empty result means no such user.
        return (users != null && users.length > 0) ? users[0] : null;
    }

    /**
     * Adds the given user
     *
     * @param u the user to add
     *
     * @throws DSException if an error occurs
     */
    public void addUser(Sync4jUser u) throws DSException {
        try {
            ws.invoke("addUser", new Object[] { u });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Updates the given user
     *
     * @param u the user to update
     *
     * @throws DSException if an error occurs
     */
    public void updateUser(Sync4jUser u) throws DSException {
        try {
            // The server operation is named "setUser", not "updateUser".
            ws.invoke("setUser", new Object[] { u });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Deletes the user with the given username
     *
     * @param userName the username of the user to delete
     *
     * @throws DSException if an error occurs
     */
    public void deleteUser(String userName) throws DSException {
        try {
            ws.invoke("deleteUser", new Object[] { userName });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Counts the Users that satisfy the filter
     *
     * @param clause filter to use for the search. If this is null all the
     *        users are returned
     *
     * @throws DSException if an error occurs
     */
    public int countUsers(Clause clause) throws DSException {

        try {
            // marshal the clause
            Integer i = (Integer) ws.invoke("countUsers", new Object[] {BeanFactory.marshal(clause) });
            // Auto-unboxing is inside the try, so a null count from the server surfaces as a
            // wrapped DSException.
            return i;
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }
    
    /**
     * Gets the Devices that satisfy the given clause
     *
     * @param clause filter to use for the search
     *
     * @return the Sync4jDevice objects that satisfy the given clause
     *
     * @throws DSException if an error occurs
     */
    public Sync4jDevice[] getDevices(Clause clause) throws DSException {

        try {
            // marshal the clause
            return (Sync4jDevice[])ws.invoke("getDevices", new Object[] { BeanFactory.marshal(clause) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * getDevice
     *
     * @param deviceID String
     *
     * @return Sync4jDevice
     * @throws DSException
     */
    public Sync4jDevice getDevice(String deviceID) throws DSException {
        // The three arrays are parallel: field, operator and value at the same index form one
        // condition.
        Sync4jDevice[] devices = getDevices(ClauseTools.createClause(new String[] {"id"},
                                                                new String[] {"EQ"},
                                                                new String[] {deviceID}));
        return (devices != null && devices.length > 0) ? devices[0] : null;
    }

    /**
     * addDevice
     *
     * @param device Sync4jDevice
     * @return String
     * @throws DSException
     */
    public String addDevice(Sync4jDevice device) throws DSException {
        try {
            return (String) ws.invoke("addDevice", new Object[] { device });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * updateDevice
     *
     * @param device Sync4jDevice
     * @throws DSException
     */
    public void updateDevice(Sync4jDevice device) throws DSException {
        try {
            // The server operation is named "setDevice".
            ws.invoke("setDevice", new Object[] { device });
        } catch (Throwable t) {
            throw new DSException(t);
        }
        }

        /**
     * deleteDevice
     *
     * @param deviceId String
     * @throws DSException
     */
    public void deleteDevice(String deviceId) throws DSException {
        try {
            ws.invoke("deleteDevice", new Object[] { deviceId });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Counts the Devices that satisfy the filter
     *
     * @param clause filter to use for the search
     *
     * @throws DSException if an error occurs
     */
    public int countDevices(Clause clause) throws DSException {

        try {
            // marshal the clause
            Integer i = (Integer) ws.invoke("countDevices", new Object[] {BeanFactory.marshal(clause) });
            return i;
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }
    
    
    /**
     * Gets the Sync4jPrincipal that satisfy the given clause. If clause is null
     * all the available Sync4jPrincipal are returned.
     *
     * @param clause filter to use for the search
     *
     * @return the Sync4jPrincipal that satisfy the given clause
     *
     * @throws DSException if an error occurs
     */
    public Sync4jPrincipal[] getPrincipals(Clause clause) throws DSException {
        try {
            // marshal the clause
            return (Sync4jPrincipal[])ws.invoke("getPrincipals", new Object[] { BeanFactory.marshal(clause) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Returns the Principal with the given id
     *
     * @param principalID String
     *
     * @return Sync4jPrincipal, null if not found
     * @throws DSException
     */
    public Sync4jPrincipal getPrincipal(String principalID) throws DSException {
        Sync4jPrincipal[] principals = getPrincipals(ClauseTools.createClause(new String[] {"id"},
                                                                new String[] {"EQ"},
                                                                new String[] {principalID}));
        return (principals != null && principals.length > 0) ? principals[0] : null;
    }

    /**
     * Returns the first Principal associated with a given user and device.
     *
     * @param username String
     * @param deviceID String
     *
     * @return  Sync4jPrincipal, null if not found
     * @throws DSException
     */
    public Sync4jPrincipal getPrincipal(String username, String deviceID) throws DSException {
        // Field order matters: "device" pairs with deviceID and "username" with username.
        Sync4jPrincipal[] principals = getPrincipals(ClauseTools.createClause(new String[] {"device", "username"},
                                                                new String[] {"EQ", "EQ"},
                                                                new String[] {deviceID, username}));
        // Several principals may match; only the first is returned, in whatever order the server
        // sends them.
        return (principals != null && principals.length > 0) ? principals[0] : null;
    }

    /**
     * Adds the given principal
     *
     * @param principal the Sync4jPrincipal to add
     *
     * @return the id of the new created principal
     * @throws DSException
     */
    public long addPrincipal(Sync4jPrincipal principal) throws DSException {
        try {
            Long l = (Long) ws.invoke("addPrincipal", new Object[] { principal });
            // A null id from the server fails here and is wrapped in DSException.
            return l.longValue();
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Deletes the principal with the given id
     *
     * @param principalId the id of the Sync4jPrincipal to delete
     *
     * @throws DSException if an error occurs
     */
    public void deletePrincipal(long principalId) throws DSException {
        try {
            // The id is boxed explicitly because the call takes an Object array.
            ws.invoke("deletePrincipal", new Object[] { new Long(principalId) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Counts the Principals that satisfy the filter
     *
     * @param clause filter to use for the search
     *
     * @throws DSException if an error occurs
     */
    public int countPrincipals(Clause clause) throws DSException {
        try {
            // marshal the clause
            Integer i = (Integer) ws.invoke("countPrincipals", new Object[] {BeanFactory.marshal(clause) });
            return i;
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Gets the LastTimestamp that satisfy the given clause
     *
     * @param clause filter to use for the search. If this is null all the
     *        Sync4jLastTimestamp objects are returned
     *
     * @return the LastTimestamp that satisfy the given clause
     *
     * @throws DSException if an error occurs
     */
    public LastTimestamp[] getLastTimestamps(Clause clause) throws DSException {
        try {
            // marshal the clause
            return (LastTimestamp[])ws.invoke("getLastTimestamps", new Object[] { BeanFactory.marshal(clause) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Delete the LastTimestamp of the given principal and sync source
     *
     * @param principalId the principal id of the LastTimestamp to delete
     * @param syncSource the sync source uri of the LastTimestamp to delete
     *
     * @throws DSException if an error occurs
     */
    public void deleteLastTimestamp(long principalId, String syncSource) throws DSException {
        try {
            // Both values must match for the server to find the timestamp to delete.
            ws.invoke("deleteLastTimestamp", new Object[] { new Long(principalId), syncSource });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Counts the LastTimestamp that satisfy the filter
     *
     * @param clause filter to use for the search
     *
     * @throws DSException if an error occurs
     */
    public int countLastTimestamps(Clause clause) throws DSException {
        try {
            // marshal the clause
            Integer i = (Integer) ws.invoke("countLastTimestamps", new Object[] {BeanFactory.marshal(clause) });
            return i;
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Gets the names of the available modules
     *
     * @return the available modules
     *
     * @throws DSException if an error occurs
     */
    public Sync4jModule[] getModulesName() throws DSException {
        try {
            return (Sync4jModule[]) ws.invoke("getModulesName", new Object[] {});
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Gets the Sync4jSource that satisfy the given clause
     *
     * @param clause filter to use for the search. If this is null all the
     *        Sync4jSource objects are returned
     *
     * @return the Sync4jSource that satisfy the given clause
     *
     * @throws DSException if an error occurs
     */
    public Sync4jSource[] getSync4jSources(Clause clause) throws DSException {
        try {
            // marshal the clause
            return (Sync4jSource[])ws.invoke("getSync4jSources", new Object[] { BeanFactory.marshal(clause) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }


    /**
     * Gets the Sync4jModule of the given module id/moduleId
     *
     * @param moduleId the module id (or name) to look for
     *
     * @return the Sync4jModule of the given module id/moduleId,
     *         null if such a Sync4jModule does not exist
     *
     * @throws DSException if an error occurs
     */
    public Sync4jModule getModule(String moduleId) throws DSException {
        try {
            // The server returns the module as a marshalled string. It is rebuilt with this
            // instance's class loader so module classes resolve.
            return (Sync4jModule) BeanFactory.unmarshal(getClassLoader(),
                                                        (String) ws.invoke("getModule", new Object[] {moduleId}));
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }


    /**
     * Check whether the sources specified by the given URIs can be merged or not.
     * The array of boolean that is returned holds, for each index i,
     * if the corresponding source sourceUris[i] can actually be merged.
     *
     * @param sourceUris the array of source URIs
     *
     * @return an array of boolean indicating for each source URI,
     *         if the corresponding source can be merged
     *
     * @throws DSException if an error occurs
     */
    public boolean[] areMergeableSyncSources(String[] sourceUris) throws DSException {
        try {
            // The result has one entry per URI, at the same index as in sourceUris.
            boolean[] booleans =
                (boolean[]) ws.invoke("areMergeableSyncSources", new Object[] { sourceUris });
            return booleans;
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }


    /**
     * Adds a new SyncSource object
     *
     * @param moduleId the module id
     * @param connectorId the connector id
     * @param sourceTypeId the type of datastore (card, appointment, etc)
     * @param source the sync source obj
     *
     * @throws DSException if an error occurs
     */
    public void addSource(String moduleId,
                          String connectorId,
                          String sourceTypeId,
                          SyncSource source) throws DSException {
        try {
            // The source is marshalled with this instance's class loader. Its class must be
            // visible to that loader.
            ws.invoke("addSource",
                      new Object[] {moduleId,
                                    connectorId,
                                    sourceTypeId,
                                    BeanFactory.marshal(getClassLoader(), source)
                      });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }
    
    /**
     * Change a SyncSource object
     *
     * @param moduleId the module id
     * @param connectorId the connector id
     * @param sourceTypeId the type of datastore (card, appointment, etc)
     * @param source the sync source obj
     *
     * @throws DSException if an error occurs
     */
    public void updateSource(String moduleId,
                          String connectorId,
                          String sourceTypeId,
                          SyncSource source) throws DSException {
        try {
            // Same arguments as addSource, sent to the server's "setSource" operation.
            ws.invoke("setSource",
                      new Object[] {moduleId,
                                    connectorId,
                                    sourceTypeId,
                                    BeanFactory.marshal(getClassLoader(), source)
                      });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }
    
    /**
     * Delete a sync source
     *
     * @param sourceUri of the source to delete
     *
     * @throws DSException in case of error
     */
    public void deleteSource(String sourceUri) throws DSException {
        try {
            ws.invoke("deleteSource", new Object[] {sourceUri});
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }
            

    /**
     * Gets the server version
     *
     * @return the version of the server
     *
     * @throws DSException if an error occurs
     */
    public String getServerVersion() throws DSException {
        try {
            return (String) ws.invoke("getServerVersion", new Object[] {});
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }


    /**
     * Logs in to the DS Server web service with the current user name
     *
     * @throws DSException if an error occurs
     */
    public void connect() throws DSException {

        // The call is not wrapped, so whatever invoke throws reaches the caller as is. It logs in
        // with the current user name, which may differ from the one the wrapper was built with.
        ws.invoke("login", new Object[] { getUsername() });
    }


    /**
     * Gets the server logging settings
     *
     * @return the logging settings
     *
     * @throws DSException if an error occurs
     */
    public LoggingConfiguration getLoggingSettings() throws DSException {
        try {
            return (LoggingConfiguration) ws.invoke("getLoggingConfiguration",
                                                     new Object[] {});
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Updates the server logger
     *
     * @param config logging settings
     *
     * @throws DSException if an error occurs
     */
    public void updateLoggingSettings(LoggingConfiguration config) throws DSException {
        try {
            ws.invoke("setLoggingConfiguration", new Object[] {config});
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Get the sync server configuration.
     *
     * @return the server configuration
     *
     * @throws DSException if an error occurs
     */
    public ServerConfiguration getServerConfiguration() throws DSException {

        try {
            ServerConfiguration serverConfig =
                (ServerConfiguration) ws.invoke("getServerConfiguration", new Object[] { });

            return serverConfig;
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Updates the server configuration
     *
     * @param serverConfig the Sync server configuration
     *
     * @throws DSException if an error occurs
     */
    public void updateServerConfiguration(ServerConfiguration serverConfig)
    throws DSException {
        try {
            ws.invoke("setServerConfiguration", new Object[] { serverConfig });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }


    /**
     * Gets the server bean <code>key</code>.
     *
     * @param key the bean name
     *
     * @return the unmarshalled bean object
     *
     * @throws DSException if an error occurs
     */
    public Object getServerBean(String key) throws DSException {
        try {
            // Unmarshalled with this instance's class loader, so the returned bean's class must be
            // visible to it.
            return BeanFactory.unmarshal(getClassLoader(),
                                         (String) ws.invoke("getServerBean",
                                                             new Object[] { key }));
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Import the bean <code>key</code> and update it.
     *
     * @param key the bean name
     * @param object the bean object
     *
     * @throws DSException if an error occurs
     */
    public void updateServerBean(String key, Object object)
    throws DSException {
        try {
            // The object is marshalled with this instance's class loader before it is sent,
            // mirroring getServerBean.
            ws.invoke("setServerBean",
                      new Object[] { key,
                                     BeanFactory.marshal(getClassLoader(),
                                                         object) });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

    /**
     * Gets the available role list
     *
     * @return the available roles
     * @throws DSException in case of error
     */
    private String[] getRolesFromServer()  throws DSException {
        try {
            // Each returned string is parsed by getRoles as "id description".
            return (String[]) ws.invoke("getRoles", new Object[] { });
        } catch (Throwable t) {
            throw new DSException(t);
        }
    }

}
