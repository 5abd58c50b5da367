/*
 * Integration tests that drive a DSAdminDAO against a running admin service. They read roles and
 * search users, then take users, devices and principals through add, read back, change and delete.
 * Each step is checked with getUsers, getDevices or getPrincipals and a ClauseTools filter. Each
 * test builds its own factory and DAO, so the tests share no state. Names built from
 * System.currentTimeMillis keep each run's user and device IDs apart from those of earlier runs.
 */
package com.obvevia.ds.core;

import com.funambol.admin.util.ClauseTools;
import com.funambol.framework.filter.Clause;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;

import java.util.Hashtable;
import java.util.Properties;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestDSAdminDAO extends TestCase {

    public TestDSAdminDAO(String name) {
        super(name);
    }

    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }


    
    /**
     * Connects through the overload that takes host, port, user and password. The test needs the
     * server to hold at least one role and at least one user whose username contains g.
     */
    public void testDSWSWrapperClient1() throws Exception {
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080, "admin", "sa");
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        
        boolean useCache = true;
        @SuppressWarnings("unchecked")
        Hashtable<String, String> availableRoles = adminDAO.getRoles(useCache);
        assertTrue(availableRoles.size() > 0);
        
        // The three arrays are parallel: entry i of param, operator and value makes one condition,
        // here username CONTAINS g.
        final String[] param    = new String[]{"username"};
        final String[] value    = new String[]{"g"};
        final String[] operator = new String[]{"CONTAINS"};
        Clause clause = ClauseTools.createClause(param, operator, value);
        
        Sync4jUser[] users = adminDAO.getUsers(clause);
        assertTrue(users.length > 0);
        
    }

    public void testDSWSWrapperClient2() throws Exception {
        // Makes the same checks as the first test, but the connection settings come from a
        // Properties object under the keys server, port, user and password.
        Properties props = new Properties();
        props.setProperty("server", "127.0.0.1");
        props.setProperty("port", "8080");
        props.setProperty("user", "admin");
        props.setProperty("password", "sa");
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance(props);
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        
        boolean useCache = true;
        @SuppressWarnings("unchecked")
        Hashtable<String, String> availableRoles = adminDAO.getRoles(useCache);
        assertTrue(availableRoles.size() > 0);
        
        final String[] param    = new String[]{"username"};
        final String[] value    = new String[]{"g"};
        final String[] operator = new String[]{"CONTAINS"};
        Clause clause = ClauseTools.createClause(param, operator, value);
        
        Sync4jUser[] users = adminDAO.getUsers(clause);
        assertTrue(users.length > 0);
    }

    public void testUsers() throws Exception {
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080, "admin", "sa");
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        
        
        // 1. Add a new User
        String firstName = "Test";
        // The millisecond clock gives a new name on each run; for example, 12345 gives username
        // test.12345. The password is set to that same username.
        String lastName = Long.toString(System.currentTimeMillis());
        String username = "test." + lastName;
        String password = username;
        String email = username + "@mail.example";
        Sync4jUser user = new Sync4jUser(username, password, email, firstName, lastName, new String[0]);
        adminDAO.addUser(user);
        
        Sync4jUser[] users = adminDAO.getUsers(ClauseTools.createClause(new String[]{"username"}, new String[]{"EQ"}, new String[]{username}));
        assertNotNull(users);
        // An EQ match on the username must return exactly the one user just added, with each field
        // read back as it was given.
        assertEquals(1, users.length);
        assertEquals(user.getEmail(), users[0].getEmail());
        assertEquals(user.getFirstname(), users[0].getFirstname());
        assertEquals(user.getLastname(), users[0].getLastname());
        assertEquals(user.getUsername(), users[0].getUsername());
        assertEquals(user.getPassword(), users[0].getPassword());
        assertTrue(adminDAO.authenticate(username, password));
        // Authentication must pass with the stored password and fail with a different one.
        assertFalse(adminDAO.authenticate(username, "PAPAPAPAPAPAP"));
        
        // 2. Modify this User
        user.setEmail("modified." + email);
        // The same object is sent with only its email changed, so the other fields are checked
        // against the original local values below.
        adminDAO.updateUser(user);
        users = adminDAO.getUsers(ClauseTools.createClause(new String[]{"username"}, new String[]{"EQ"}, new String[]{username}));
        assertNotNull(users);
        assertEquals(1, users.length);
        assertEquals("modified." + email, users[0].getEmail());
        assertEquals(firstName, users[0].getFirstname());
        assertEquals(lastName, users[0].getLastname());
        assertEquals(username, users[0].getUsername());
        assertEquals(password, users[0].getPassword());
        
        // 3. Delete this User
        adminDAO.deleteUser(username);
        users = adminDAO.getUsers(ClauseTools.createClause(new String[]{"username"}, new String[]{"EQ"}, new String[]{username}));
        assertNotNull(users);
        // After deleteUser, the same EQ query must return an empty array rather than null.
        assertEquals(0, users.length);
    }
    
    public void testDevices() throws Exception {
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080, "admin", "sa");
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        
        // 1. Add a new Device
        String deviceID = "syncml-phone." + System.currentTimeMillis();
        String description = deviceID;
       
        
        // The device is built from an id, a description and the type Phone; only the id and
        // description are checked when it is read back.
        Sync4jDevice device = new Sync4jDevice(deviceID, description, "Phone");
        adminDAO.addDevice(device);
        Sync4jDevice[] devices = adminDAO.getDevices(ClauseTools.createClause(new String[]{"id"}, new String[]{"EQ"}, new String[]{deviceID}));
        assertNotNull(devices);
        assertEquals(1, devices.length);
        assertEquals(deviceID, devices[0].getDeviceId());
        assertEquals(description, devices[0].getDescription());
        
        // 2. Delete this Device
        adminDAO.deleteDevice(deviceID);
        devices = adminDAO.getDevices(ClauseTools.createClause(new String[]{"id"}, new String[]{"EQ"}, new String[]{deviceID}));
        assertNotNull(devices);
        assertEquals(0, devices.length);
    }
    
    public void testPrincipals() throws Exception {
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080, "admin", "sa");
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        
        // 1. Add a new Device
        String deviceID = "syncml-phone." + System.currentTimeMillis();
        String description = deviceID;
       
        
        Sync4jDevice device = new Sync4jDevice(deviceID, description, "Phone");
        adminDAO.addDevice(device);
        Sync4jDevice[] devices = adminDAO.getDevices(ClauseTools.createClause(new String[]{"id"}, new String[]{"EQ"}, new String[]{deviceID}));
        assertNotNull(devices);
        assertEquals(1, devices.length);
        assertEquals(deviceID, devices[0].getDeviceId());
        assertEquals(description, devices[0].getDescription());
        
        // 2. Add a new User
        String firstName = "Test";
        String lastName = Long.toString(System.currentTimeMillis());
        String username = "test." + lastName;
        String password = username;
        String email = username + "@mail.example";
        Sync4jUser user = new Sync4jUser(username, password, email, firstName, lastName, new String[0]);
        adminDAO.addUser(user);
        
        Sync4jUser[] users = adminDAO.getUsers(ClauseTools.createClause(new String[]{"username"}, new String[]{"EQ"}, new String[]{username}));
        assertNotNull(users);
        assertEquals(1, users.length);
        assertEquals(user.getEmail(), users[0].getEmail());
        assertEquals(user.getFirstname(), users[0].getFirstname());
        assertEquals(user.getLastname(), users[0].getLastname());
        assertEquals(user.getUsername(), users[0].getUsername());
        assertEquals(user.getPassword(), users[0].getPassword());        

        // 3. Add a new Principal
        Sync4jPrincipal principal = new Sync4jPrincipal(user, device);
        adminDAO.addPrincipal(principal);
        
        Sync4jPrincipal[] principals = adminDAO.getPrincipals(ClauseTools.createClause(new String[]{"device", "username"}, new String[]{"EQ", "EQ"}, new String[]{principal.getDeviceId(), principal.getUsername()}));
        assertNotNull(principals);
        assertEquals(1, principals.length);
        assertEquals(deviceID, principals[0].getDeviceId());
        assertEquals(username, principals[0].getUsername());
        
        // 4. Delete this Principal
        adminDAO.deletePrincipal(principals[0].getId());
        // The id comes from the array fetched before the delete, because the argument is evaluated
        // before principals is reassigned. The lookup by that id must then find nothing.
        principals = adminDAO.getPrincipals(ClauseTools.createClause(new String[]{"id"}, new String[]{"EQ"}, new String[]{Long.toString(principals[0].getId())}));
        assertNotNull(principals);
        assertEquals(0, principals.length);          
        
       
    
    }
    

    /**
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(TestDSAdminDAO.class);
    }

}
