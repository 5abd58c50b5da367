/*
 * Integration tests for the note DAO against an on-disk store. setUp adds one note under a
 * time-based key and reads it back. tearDown checks that the note is still there, removes it and
 * confirms it is gone. Every test therefore runs with that note present, which the non-empty
 * listing checks rely on. Each step gets its DAO from a NoteDAOFactory built with
 * sync.db.directory for one fixed user and device.
 */
package com.obvevia.ds.core.impl;

import com.obvevia.ds.core.NoteCriteria;
import com.obvevia.ds.core.NoteDAO;
import com.obvevia.ds.core.NoteDAOFactory;
import com.obvevia.ds.core.NoteItem;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * <p>Test Cases for Note DAO Implementation</p>
 */
public class TestNoteDAOImpl extends TestCase {

    private static final String USERNAME = "guest";
    private static final String Default_Device_ID = "sc-pim-demo";
    /**
     * Store directory given to the factory as sync.db.directory; it is separate from the contact
     * tests' directory.
     */
    private static final String Sync_Source_DB_Directory = "D:/Sample/Code/OTAS-DS-Workspace/OTAS-DS-Web/metadata/test/notedb";

    /**
     * Set when JUnit creates the instance for a test. setUp, tearDown and testGetNote all use it
     * to find the fixture note.
     */
    String keyID = System.currentTimeMillis() + "";
    /**
     * Values written into the fixture note; read-backs only compare body and key.
     */
    String body = "this is a note";
    int height = 1;
    int left = 1;
    int top = 1;
    String subject = "subject";
    String color = "3";
    String categories = "categories";

    /**
     * Adds the fixture note with every field set, then reads it through a newly fetched DAO and
     * compares the body. If the store cannot add or read, the test fails here before its own body
     * runs.
     */
    protected void setUp() throws Exception {
        super.setUp();
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        NoteItem noteItem = dao.newNoteItemInstance(keyID);
        noteItem.setBody(body);
        noteItem.setSubject(subject);
        noteItem.setCategories(categories);
        noteItem.setColor(color);
        noteItem.setHeight(height);
        noteItem.setKey(keyID);
        noteItem.setLeft(left);
        noteItem.setTop(top);
        dao.addNote(noteItem);

        dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        NoteItem item = dao.getNoteByKey(keyID);
        assertNotNull(item);
        assertEquals(body, item.getBody());

    }

    /**
     * Runs after each test. The fixture note must still exist, is then removed by key, and must be
     * absent afterwards, so a test that deletes or loses it makes tearDown fail.
     */
    protected void tearDown() throws Exception {
        super.tearDown();

        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        NoteItem item = dao.getNoteByKey(keyID);
        assertNotNull(item);

        dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        dao.removeNote(keyID);

        dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        item = dao.getNoteByKey(keyID);
        assertNull(item);

    }

    // ---------------------------------------------------- Public methods
    public void testGetAllNotes() throws Exception {
        // findAllNotes must list at least the fixture note, and each listed note must resolve by
        // key to a note with a non-null body.
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);

        // Get all notes
        List<NoteItem> result = dao.findAllNotes();
        assertTrue(result.size() > 0);
        for (Iterator<NoteItem> iterator = result.iterator(); iterator
                .hasNext();) {
            NoteItem item = iterator.next();
            String key = item.getKey();
            assertNotNull(key);
            NoteItem other = dao.getNoteByKey(key);
            assertNotNull(other);
            assertEquals(other.getKey(), item.getKey());
            assertNotNull(other.getBody());
        }
    }

    /**
     * Null, empty and absent keys must each give null, while the fixture's key must give a note
     * with a key.
     */
    public void testGetNote() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        NoteItem item = dao.getNoteByKey(null);
        assertNull(item);
        item = dao.getNoteByKey("123456789");
        assertNull(item);
        item = dao.getNoteByKey("");
        assertNull(item);

        item = dao.getNoteByKey(keyID);
        assertNotNull(item);
        assertNotNull(item.getKey());
    }

    /**
     * A null item and an item with no key must be ignored without an exception, but updating an
     * item keyed "1234567890" with no other fields set must throw. After that, every stored note's
     * body is replaced and read back by key.
     */
    public void testUpdateNote() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);
        dao.updateNote(null); // Null test
        NoteItem item1 = dao.newNoteItemInstance(null);
        dao.updateNote(item1);
        NoteItem item2 = dao.newNoteItemInstance("1234567890");
        try {
            dao.updateNote(item2);
            assertTrue(false);
        } catch (Exception e) {
            assertTrue(true);
        }

        // Get all notes
        List<NoteItem> result = dao.findAllNotes();
        assertTrue(result.size() > 0);
        for (Iterator<NoteItem> iterator = result.iterator(); iterator
                .hasNext();) {
            NoteItem item = iterator.next();
            String key = item.getKey();
            assertNotNull(key);
            NoteItem other = dao.getNoteByKey(key);
            assertNotNull(other);
            assertEquals(other.getKey(), item.getKey());
            assertEquals(other.getBody(), item.getBody());

            // Update the body
            String Body = "Display Name";
            item.setBody(Body);
            dao.updateNote(item);

            // Verify note
            NoteItem modified = dao.getNoteByKey(key);
            assertNotNull(modified);
            assertEquals(modified.getKey(), item.getKey());
            assertEquals(modified.getBody(), item.getBody());

        }
    }

    /**
     * A null note must be ignored, but adding a note created with a null key must throw.
     */
    public void testAddContact() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);

        // Null test
        dao.addNote(null);
        NoteItem item1 = dao.newNoteItemInstance(null);
        try {
            dao.addNote(item1);
            assertTrue(false);
        } catch (Exception e) {
            assertTrue(true);
        }

    }

    /**
     * Only checks that removing a null key does not throw.
     */
    public void testRemoveNote() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);

        // Null test
        dao.removeNote(null);

    }

    /**
     * A criteria with nothing set must match as many notes as findAllNotes, at least one, and each
     * result must resolve by key to an equal body.
     */
    public void testGetNotes() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        NoteDAOFactory factory = NoteDAOFactory.newInstance(props);
        NoteDAO dao = factory.getNoteDAO(USERNAME, Default_Device_ID);

        // Create a criteria
        NoteCriteria criteria = dao.createCriteria();

        // Get all notes
        List<NoteItem> all = dao.findAllNotes();

        // Get notes
        List<NoteItem> result = dao.findNotes(criteria);
        assertTrue(result.size() > 0);
        assertEquals(all.size(), result.size());

        // How the results look like
        for (Iterator<NoteItem> iterator = result.iterator(); iterator
                .hasNext();) {
            NoteItem item = iterator.next();
            String key = item.getKey();
            assertNotNull(key);
            NoteItem other = dao.getNoteByKey(key);
            assertNotNull(other);
            assertEquals(other.getKey(), item.getKey());
            assertEquals(other.getBody(), item.getBody());
        }
    }

    /**
     * The empty body means this test only exercises setUp and tearDown: add, read back, remove and
     * confirm removal.
     */
    public void testNull() throws Exception {
    }

    /**
     * Main method
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Runs every test method of this class in the JUnit text runner, with setUp and tearDown
        // around each.
        TestRunner.run(TestNoteDAOImpl.class);
    }

}
