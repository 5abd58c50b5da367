/*
 * A JUnit 3 test that checks SyncDAOManagerImpl can load sync items through a multi-user
 * SIFSyncSource built over a fixed contact database directory. setUp builds a fresh source before
 * each test. Each test gives the source and an owner to a new manager, then asserts that
 * getAllSyncItems returns at least one item and prints each item. The two tests differ only in the
 * owner. The first uses a Sync4jPrincipal that carries both user and device. The second uses a
 * bare Principal and sets the device ID separately.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.engine.source.SIFSyncSource;
import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.source.SyncSourceException;
import com.funambol.framework.engine.transformer.TransformerException;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.core.SyncDAOManager;

import java.io.IOException;
import java.security.Principal;
import java.util.List;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.xml.sax.SAXException;

public class TestSyncDAOManager extends TestCase {

    /**
     * Serves as the device inside the principal in the first test and is passed to setDevice in
     * the second.
     */
    static final private String Default_Device_ID = "syncml-phone";
    static final private String Sync_Source_DB_Directory = "D:/work/Code/DS-Workspace/DS-Server/output/Funambol/ds-server/db/contact";
    /**
     * Although static, setUp replaces it before every test method, so no test sees a source left
     * by an earlier one.
     */
    static private SIFSyncSource syncSource = null;

    public TestSyncDAOManager(String arg0) {
        super(arg0);
    }

    protected void setUp() throws Exception {
        super.setUp();
        setupSyncSource();
    }

    private void setupSyncSource() {
        // The first constructor argument is null and the second is the directory the source works
        // over; the size assertions below expect items to come back through it.
        syncSource = new SIFSyncSource(null, Sync_Source_DB_Directory);
        syncSource.setMultiUser(true);
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Loads all sync items for a Sync4jPrincipal owner.
     */
    public void testGetAllSyncItems() throws Exception {
        Sync4jDevice device = new Sync4jDevice(Default_Device_ID);
        Sync4jUser user = new Sync4jUser("guest", "guest", "guest@sample.example", "guest", "guest", new String[0]);
        // The principal bundles user and device, so this test makes no separate setDevice call.
        Sync4jPrincipal sync4jPrincipal = new Sync4jPrincipal(user, device);

        SyncDAOManager manager = new SyncDAOManagerImpl();
        manager.setSyncSource(syncSource);
        manager.setOwner(sync4jPrincipal);

        try {
            List<SyncItem> list = manager.getAllSyncItems();
            // Fails when no items are found for this owner, so the directory must already hold
            // data.
            assertTrue(list.size() > 0);
            for (SyncItem item: list) {
                System.out.println(item);
            }
        } catch (SyncSourceException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (SAXException e) {
            throw e;
        } catch (TransformerException e) {
            throw e;
        }
    }

    /**
     * Loads all sync items for a plain Principal owner with an explicit device.
     */
    public void testGetSync4jPrincipal() throws Exception {
        // A plain Principal carries only a name, which is why the device ID is supplied through
        // setDevice below.
        Principal principal = new SimplePrincipal("sampleuser");
        SyncDAOManager manager = new SyncDAOManagerImpl();
        manager.setSyncSource(syncSource);
        manager.setOwner(principal);
        manager.setDevice(Default_Device_ID);

        try {
            List<SyncItem> list = manager.getAllSyncItems();
            assertTrue(list.size() > 0);
            for (SyncItem item: list) {
                System.out.println(item);
            }
        } catch (SyncSourceException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (SAXException e) {
            throw e;
        } catch (TransformerException e) {
            throw e;
        }
    }

    /**
     * A minimal Principal holding only a name, used as an owner that is not a Sync4jPrincipal. It
     * is an inner class, so it is created from within a test instance.
     */
    public class SimplePrincipal implements Principal {

        private String name = null;

        public SimplePrincipal(String name) {
            super();
            this.name = name;
        }

        /* (non-Javadoc)
         * @see java.security.Principal#getName()
         */
        public String getName() {
            return this.name;
        }

    }

    /**
     * Runs every test method of this class through the JUnit text runner when the class is
     * launched directly.
     */
    public static void main(String[] args) {
        TestRunner.run(TestSyncDAOManager.class);
    }

}
