/*
 * Integration tests for the contact DAO against an on-disk store. Each test builds a Properties
 * with sync.db.directory, asks ContactDAOFactory for a DAO bound to one user and device, and then
 * lists, adds, updates or removes contacts before reading them back by key. The tests share no
 * fields, so state passes between them only through the store. testGetAllContacts,
 * testUpdateContact and testGetContacts need at least one stored contact that has a first name.
 * testAddContact and testNameToString add contacts and never remove them, while testRemoveContact
 * deletes the one it adds.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.contact.Contact;
import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactDAOFactory;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * <p>Test Cases for Contact DAO Implementation</p>
 */
public class TestContactDAOImpl extends TestCase {

    /**
     * Every getContactDAO call in this class passes this user name with Default_Device_ID, so all
     * tests work on the same user and device pair and see each other's writes.
     */
    private static final String USERNAME = "guest";
    private static final String Default_Device_ID = "sc-pim-demo";
    /**
     * Handed to the factory as sync.db.directory; the listing tests assert a non-empty result, so
     * this directory must already hold contacts.
     */
    private static final String Sync_Source_DB_Directory = "D:/Sample/Code/OTAS-DS-Workspace/OTAS-DS-Server/output/Funambol/ds-server/db/contact";
    
    /**
     * Named-test constructor, which JUnit 3 uses to build one instance per test method.
     */
    public TestContactDAOImpl(String arg0) {
        super(arg0);
    }

    /**
     * No shared fixture: each test opens its own factory and DAO.
     */
    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    //---------------------------------------------------- Public methods
    public void testGetAllContacts() throws Exception {
        // Cross-checks the two read paths. Every item from findAllContacts must have a key, be
        // found again through getContactByKey, and carry the same non-null first name.
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);

        // Get all contacts
        List<ContactItem> result = dao.findAllContacts();
        // Asserting a non-empty list first keeps an empty store from letting the loop below pass
        // without checking anything.
        assertTrue(result.size() > 0);
        for (Iterator<ContactItem> iterator = result.iterator(); iterator.hasNext();) {
            ContactItem item = iterator.next();
            String key = item.getKey();
            assertNotNull(key);
            // A separate lookup by key, so a mismatch between listing and keyed reads fails the
            // test.
            ContactItem other = dao.getContactByKey(key);
            assertNotNull(other);
            assertEquals(other.getKey(), item.getKey());
            assertNotNull(other.getContact().getName().getFirstName().getPropertyValue());
            assertEquals(
                    other.getContact().getName().getFirstName().getPropertyValue(), 
                    item.getContact().getName().getFirstName().getPropertyValue());
        }
    }
    
    public void testGetContact() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item = dao.getContactByKey(null);
        assertNull(item);
        item = dao.getContactByKey("123456789");
        assertNull(item);
        item = dao.getContactByKey("");
        assertNull(item);
    }
    
    /**
     * Update rules: a null item, an item with no key and no contact, and an item with key
     * "1234567890" but no contact must all pass without an exception. The same key with an empty
     * Contact must raise DSException. After that, every stored contact gets a new display name and
     * is read back.
     */
    public void testUpdateContact() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
        dao.updateContact(null); // Null test
        ContactItem item1 = dao.newContactItemInstance(null, null);
        dao.updateContact(item1);
        ContactItem item2 = dao.newContactItemInstance("1234567890", null);
        dao.updateContact(item2);
        ContactItem item3 = dao.newContactItemInstance("1234567890", new Contact());
        // If updateContact returns normally, assertTrue(false) fails the test. Only DSException is
        // caught here, so any other exception surfaces as a test error.
        try {
            dao.updateContact(item3);
            assertTrue(false);
        } catch (DSException e) {
            assertTrue(true);
        }

        // Get all contacts
        List<ContactItem> result = dao.findAllContacts();
        assertTrue(result.size() > 0);
        for (Iterator<ContactItem> iterator = result.iterator(); iterator.hasNext();) {
            ContactItem item = iterator.next();
            String key = item.getKey();
            assertNotNull(key);
            ContactItem other = dao.getContactByKey(key);
            assertNotNull(other);
            assertEquals(other.getKey(), item.getKey());
            assertNotNull(other.getContact().getName().getFirstName().getPropertyValue());
            assertEquals(
                    other.getContact().getName().getFirstName().getPropertyValue(), 
                    item.getContact().getName().getFirstName().getPropertyValue());
            
            // Update a display name
            String displayName = "Display Name";
            // All contacts in the store get the same display name, so this test changes shared
            // data that later tests and runs will read.
            item.getContact().getName().getDisplayName().setPropertyValue(displayName);
            dao.updateContact(item);
            
            // Verify contact
            ContactItem modified = dao.getContactByKey(key);
            assertNotNull(modified);
            assertEquals(modified.getKey(), item.getKey());
            assertEquals(
                    displayName, 
                    modified.getContact().getName().getDisplayName().getPropertyValue());
            assertNotNull(modified.getContact().getName().getDisplayName().getPropertyValue());
            assertEquals(
                    modified.getContact().getName().getDisplayName().getPropertyValue(), 
                    item.getContact().getName().getDisplayName().getPropertyValue());
            assertNotNull(modified.getContact().getName().getFirstName().getPropertyValue());
            assertEquals(
                    modified.getContact().getName().getFirstName().getPropertyValue(), 
                    item.getContact().getName().getFirstName().getPropertyValue());
        }
    }
    
    /**
     * Null and empty items passed to addContact must be ignored without an exception. A contact
     * with non-ASCII first, last and display names is then stored under a time-based key and must
     * read back with all three names unchanged.
     */
    public void testAddContact() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
        
        // Null test
        dao.addContact(null);
        ContactItem item1 = dao.newContactItemInstance(null, null);
        dao.addContact(item1);
        
        // Test
        String keyID = System.currentTimeMillis()+"";
        Contact contact = new Contact();
        String firstName = "中";
        String lastName = "文";
        String fullName = "中文";
        contact.getName().getDisplayName().setPropertyValue(fullName);
        contact.getName().getFirstName().setPropertyValue(firstName);
        contact.getName().getLastName().setPropertyValue(lastName);
        // The DAO is fetched from the factory again before writing and again before reading,
        // instead of reusing dao.
        ContactDAO dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item3 = dao1.newContactItemInstance(keyID, contact);
        dao1.addContact(item3);
        
        // Verify contact
        dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item = dao1.getContactByKey(keyID);
        assertNotNull(item);
        assertEquals(firstName, item.getContact().getName().getFirstName().getPropertyValue());
        assertEquals(lastName, item.getContact().getName().getLastName().getPropertyValue());
        assertEquals(fullName, item.getContact().getName().getDisplayName().getPropertyValue());
    }
    
    /**
     * Adds a contact under a time-based key, confirms it reads back, removes it by key, and then
     * expects getContactByKey to return null. Before that, a null key given to removeContact must
     * be ignored without an exception.
     */
    public void testRemoveContact() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
        
        // Null test
        dao.removeContact(null);
        
        // Test 
        String keyID = System.currentTimeMillis()+"";
        Contact contact = new Contact();
        String firstName = "中";
        String lastName = "文";
        String fullName = "中文";
        contact.getName().getDisplayName().setPropertyValue(fullName);
        contact.getName().getFirstName().setPropertyValue(firstName);
        contact.getName().getLastName().setPropertyValue(lastName);
        ContactDAO dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item3 = dao1.newContactItemInstance(keyID, contact);
        dao1.addContact(item3);
        
        // Verify contact
        dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item = dao1.getContactByKey(keyID);
        assertNotNull(item);
        assertEquals(firstName, item.getContact().getName().getFirstName().getPropertyValue());
        assertEquals(lastName, item.getContact().getName().getLastName().getPropertyValue());
        assertEquals(fullName, item.getContact().getName().getDisplayName().getPropertyValue());

        // Remove contact
        dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        // Removal goes through its own freshly fetched DAO, and the check below fetches yet
        // another.
        dao1.removeContact(keyID);
        
        // Verify removed
        dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        item = dao1.getContactByKey(keyID);
        assertNull(item);
    }

    /**
     * A criteria from createCriteria with nothing set must match every contact. findContacts has
     * to return at least one item and as many as findAllContacts, and each result must resolve by
     * key to the same first name.
     */
    public void testGetContacts() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
        
        // Create a criteria
        ContactCriteria criteria = dao.createCriteria();
        
        // Get all contacts
        List<ContactItem> all = dao.findAllContacts();
        
        // Get contacts
        List<ContactItem> result = dao.findContacts(criteria);
        assertTrue(result.size() > 0);
        // Only the counts are compared, not order or membership; the loop below checks each result
        // on its own.
        assertEquals(all.size(), result.size());
        
        // How the results look like
        for (Iterator<ContactItem> iterator = result.iterator(); iterator.hasNext();) {
            ContactItem item = iterator.next();
            String key = item.getKey();
            assertNotNull(key);
            ContactItem other = dao.getContactByKey(key);
            assertNotNull(other);
            assertEquals(other.getKey(), item.getKey());
            assertNotNull(other.getContact().getName().getFirstName().getPropertyValue());
            assertEquals(
                    other.getContact().getName().getFirstName().getPropertyValue(), 
                    item.getContact().getName().getFirstName().getPropertyValue());
        }
    }  
    
    
    /**
     * Name.toString() must return non-null for each mix of null, empty and non-empty first and
     * last names. After that, a non-ASCII name and an ASCII name must each survive a store round
     * trip with first and last names intact.
     */
    public void testNameToString() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
        ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
        
        // Null test
        dao.addContact(null);
        // As in testAddContact, null and empty items must be accepted quietly before the real
        // checks run.
        ContactItem item1 = dao.newContactItemInstance(null, null);
        dao.addContact(item1);
        
        // Test with Name.toString()
        Contact contact = new Contact();
        // Both name parts null, which leaves toString nothing to join.
        String firstName = null;
        String lastName = null;
        contact.getName().getFirstName().setPropertyValue(firstName);
        contact.getName().getLastName().setPropertyValue(lastName);
        assertNotNull(contact.getName().toString());
        
        // Test with Name.toString()
        Contact contact1 = new Contact();
        // An empty first name is kept distinct from a null one so that both branches are
        // exercised.
        String firstName1 = "";
        String lastName1 = "姓名";
        contact1.getName().getFirstName().setPropertyValue(firstName1);
        contact1.getName().getLastName().setPropertyValue(lastName1);
        assertNotNull(contact1.getName().toString());
        
        // Test with Name.toString()
        Contact contact2 = new Contact();
        String firstName2 = null;
        String lastName2 = "姓名";
        contact2.getName().getFirstName().setPropertyValue(firstName2);
        contact2.getName().getLastName().setPropertyValue(lastName2);
        assertNotNull(contact2.getName().toString());
        
        // Test with Name.toString()
        Contact contact3 = new Contact();
        String lastName3 = "";
        String firstName3 = "姓名";
        contact3.getName().getFirstName().setPropertyValue(firstName3);
        contact3.getName().getLastName().setPropertyValue(lastName3);
        assertNotNull(contact3.getName().toString());
        
        Contact contact4 = new Contact();
        String lastName4 = null;
        String firstName4 = "姓名";
        contact4.getName().getFirstName().setPropertyValue(firstName4);
        contact4.getName().getLastName().setPropertyValue(lastName4);
        assertNotNull(contact4.getName().toString());
        
        // Test Chinese Name
        String keyID = System.currentTimeMillis()+"";
        Contact contact5 = new Contact();
        String firstName5 = "名";
        String lastName5 = "姓";
        contact5.getName().getFirstName().setPropertyValue(firstName5);
        contact5.getName().getLastName().setPropertyValue(lastName5);
        assertNotNull(contact5.getName().toString());
        ContactDAO dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item3 = dao1.newContactItemInstance(keyID, contact5);
        dao1.addContact(item3);
        
        // Verify contact
        dao1 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item = dao1.getContactByKey(keyID);
        assertNotNull(item);
        assertEquals(firstName5, item.getContact().getName().getFirstName().getPropertyValue());
        assertEquals(lastName5, item.getContact().getName().getLastName().getPropertyValue());
        
        // Test English Name
        String keyID2 = System.currentTimeMillis()+"";
        Contact contact6 = new Contact();
        String firstName6 = "Robert";
        String lastName6 = "Miller";
        contact6.getName().getFirstName().setPropertyValue(firstName6);
        contact6.getName().getLastName().setPropertyValue(lastName6);
        ContactDAO dao2 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item32 = dao2.newContactItemInstance(keyID2, contact6);
        dao2.addContact(item32);
        
        // Verify contact
        dao2 = factory.getContactDAO(USERNAME, Default_Device_ID);
        ContactItem item2 = dao2.getContactByKey(keyID2);
        assertNotNull(item2);
        assertEquals(firstName6, item2.getContact().getName().getFirstName().getPropertyValue());
        assertEquals(lastName6, item2.getContact().getName().getLastName().getPropertyValue());
    }

    /**
     * Main method
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Runs every test method of this class in the JUnit text runner.
        TestRunner.run(TestContactDAOImpl.class);
    }

}
