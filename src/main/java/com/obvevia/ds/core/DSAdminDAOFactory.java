package com.obvevia.ds.core;

import com.funambol.admin.main.Sync4jClassLoader;

import java.util.Properties;

/**
 * A factory of admin data access objects.
 */
public abstract class DSAdminDAOFactory {

    //
    // Hosts
    // -----
    //
    
    /**
     * The default context path for DS
     */
    public static final String DEFAULT_CONTEXT_PATH    ="/otasds";
    
    /**
     * The default admin name
     */
    public static final String DEFAULT_USER    ="admin";

    /**
     * The default password
     */
    public static final String DEFAULT_PASSWORD = "sa";

    /**
     * The default server port
     */
    public static final String DEFAULT_PORT = "8080";

    /**
     * The system property name where to find the context path of DS
     */
    public static final String SYSTEM_PROPERTY_CONTEXT_PATH = "funambol.admin.host.contextPath";

    /**
     * The relative URL of the ws endpoint on the remote host
     */
    public static final String WS_ENDPOINT_URL = "services/admin";
    
    /**
     * The base URL of the RMI codebase
     */
    public static final String RMI_BASE_URL = "rmicl/";

    /**
     * The name of the property where to find the admin username
     */
    public static final String CONFIGURATION_PROPERTIES_USER="user";

    /**
     * The name of the property where to find the admin password
     */
    public static final String CONFIGURATION_PROPERTIES_PASSWORD = "password";

    /**
     * The name of the property where to find the DS Server address
     */
    public static final String CONFIGURATION_PROPERTIES_SERVER = "server";

    /**
     * The name of the property where to find the DS Server port
     */
    public static final String CONFIGURATION_PROPERTIES_PORT = "port";

    //
    // Members
    // -------
    //
    
    private Properties hostConfiguration = new Properties();

    //
    // Constructors
    // ------------
    //

    protected DSAdminDAOFactory(Properties props) {
        // The passed Properties replaces the initial empty one and is used directly. setUser and
        // setPassword therefore write into the caller's object, and a null argument makes every
        // getter throw NullPointerException.
        hostConfiguration = props;
    }

    //
    // Protected methods
    // -----------------
    //

    // The endpoint is http://host:port/contextPath/services/admin
    protected String getWSEndpoint() {
        String contextPath = getContextPath();
        return "http://" + getHostName() + ':' + getServerPort() +
               contextPath + '/' + DSAdminDAOFactory.WS_ENDPOINT_URL;
    }

    // The codebase is http://host:port/contextPath/rmicl/
    protected String getSync4jCodeBase() {
        String contextPath = getContextPath();
        return "http://" + getHostName() + ':' + getServerPort() +
                contextPath + '/' + DSAdminDAOFactory.RMI_BASE_URL;
    }
    
    protected String getHostName() {
        // There is no default host: an unset server property gives an empty host name.
        return hostConfiguration.getProperty(CONFIGURATION_PROPERTIES_SERVER, "");
    }
    
    protected String getServerPort() {
        // The port is kept as text; the int overload of newInstance stores it with
        // Integer.toString.
        return hostConfiguration.getProperty(CONFIGURATION_PROPERTIES_PORT, DEFAULT_PORT);
    }

    /*
     * Get the context path by appling the following algoritm:
     *
     * 1. if the system property 'funambol.admin.host.contextPath' is not set, returns
     *    the default context path
     *
     * 2. if the property is empty, returns '/'
     *
     * 3. if the value of the property ends with '/' removes the '/' at the end
     *
     * 4. if the value of the property does not start with '/' add the '/' at the begin
     */
    protected String getContextPath() {
        // Read from the JVM system property on every call, not from hostConfiguration, so a later
        // change to the property affects URLs built afterwards.
        String contextPath = System.getProperty(SYSTEM_PROPERTY_CONTEXT_PATH);

        // The property is not defined
        if (contextPath == null) {
            contextPath = DEFAULT_CONTEXT_PATH;
        } else if (contextPath.equalsIgnoreCase("")) {
            // The property is empty
            contextPath = "/";
        } else if (contextPath.endsWith("/")) {
            // The property is defined and end with '/'
            contextPath = (contextPath.startsWith("/") ? "" : "/") + contextPath.substring(0,contextPath.length()-1);
        } else if (contextPath.startsWith("/")) {
            // The property is defined and start with '/'
        } else {
            // Reached only when the value neither ends nor starts with '/'. For example, "ds"
            // becomes "/ds"; "ds/" took the earlier branch and became "/ds" there.
            contextPath = "/" + contextPath;
        }

        return contextPath;
    }

    protected String getUser() {
        return hostConfiguration.getProperty(CONFIGURATION_PROPERTIES_USER, "");
    }
    
    protected void setUser(String user) {
        hostConfiguration.setProperty(CONFIGURATION_PROPERTIES_USER, user);
    }

    protected String getPassword() {
        return hostConfiguration.getProperty(CONFIGURATION_PROPERTIES_PASSWORD, "");
    }
    
    protected void setPassword(String password) {
        hostConfiguration.setProperty(CONFIGURATION_PROPERTIES_PASSWORD, password);
    }
    
    protected ClassLoader getClassLoader() throws DSException {
        // Class loader that loads classes from the server's RMI codebase
        ClassLoader classLoader = null;
        try {
            // The parent is this class's own loader. Any failure while building it is rethrown as
            // DSException, carrying the cause's message.
            classLoader = new Sync4jClassLoader(getSync4jCodeBase(), getClass().getClassLoader());
        } catch (Exception e) {
            throw new DSException("Unable to create the remote class loader (" + e.getMessage() + ')', e);
        }
        return classLoader;
    }

    // ----------------------------------------------------------------- Static
    
    public static DSAdminDAOFactory newInstance(Properties props) {
        // The given Properties is kept as is, not copied.
        return new DSAdminDAOFactoryImpl (props);
    }

    /**
     * Create a new instance of the DSAdminDAOFactory.
     *
     * @param hostname the DS Server hostname
     * @param port the DS Server port
     * @param username the admin username
     * @param password the admin password
     *
     * @return DSAdminDAOFactory
     */
    public static DSAdminDAOFactory newInstance(
            String hostname,
            int    port,
            String username,
            String password
    ) {
        // A fresh Properties, so only these four values are set. A null hostname, username or
        // password throws NullPointerException, because Properties rejects null values.
        Properties props = new Properties();
        props.setProperty(CONFIGURATION_PROPERTIES_SERVER, hostname);
        props.setProperty(CONFIGURATION_PROPERTIES_PORT, Integer.toString(port));
        props.setProperty(CONFIGURATION_PROPERTIES_USER, username);
        props.setProperty(CONFIGURATION_PROPERTIES_PASSWORD, password);
        return new DSAdminDAOFactoryImpl(props);
    }

    // ----------------------------------------------------------- Public Methods

    /**
     * Get a DSAdminDAO instance.
     *
     * @return the concrete DSAdminDAO instance
     * @throws DSException in case of errors in obtaining the DAO
     */
    public abstract DSAdminDAO getDSAdminDAO() throws DSException;

}
