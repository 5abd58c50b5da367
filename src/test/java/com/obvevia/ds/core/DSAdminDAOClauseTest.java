/*
 * Runs the running portal's admin DAO against its admin web service. Users are added with a
 * service provider id and found again through clauses built by ClauseTools. A broken endpoint is
 * swapped in and out to show that roles load again after init. A context path with a trailing
 * slash must still reach the service.
 */
package com.obvevia.ds.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.funambol.admin.util.ClauseTools;
import com.funambol.framework.filter.AllClause;
import com.funambol.framework.filter.Clause;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.impl.DSAdminDAOImpl;
import com.obvevia.ds.testsupport.Portal;

import org.junit.Test;

/**
 * The admin DAO against the admin service, clauses evaluated by the service.
 */
public class DSAdminDAOClauseTest {

    @Test
    public void findsUsersByServiceProvider() throws Exception {
        Portal.get();
        DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO();
        // The nanoTime suffix keeps names and the provider id apart from other runs, so counts are
        // taken relative to before.
        String suffix = Long.toString(System.nanoTime());
        int before = adminDAO.countUsers(new AllClause());
        for (String name : new String[] { "sp-a-", "sp-b-", "other-" }) {
            Sync4jUser user = new Sync4jUser(name + suffix, "pw", null, "First", "Last", new String[0]);
            // sp-a and sp-b share the provider "sp" plus the suffix, and other gets "none".
            user.setSpid(name.startsWith("sp-") ? "sp" + suffix : "none");
            adminDAO.addUser(user);
        }

        // createClause takes parallel arrays of property, operator and value.
        Clause bySpid = ClauseTools.createClause(new String[] { "spid" }, new String[] { "EQ" },
                                                 new String[] { "sp" + suffix });
        Sync4jUser[] users = adminDAO.getUsers(bySpid);
        assertEquals(2, users.length);
        // The two matches come back as sp-a, then sp-b.
        assertEquals("sp-a-" + suffix, users[0].getUsername());
        assertEquals("sp-b-" + suffix, users[1].getUsername());
        assertEquals(2, adminDAO.countUsers(bySpid));
        // All three new users count, whatever their provider.
        assertEquals(before + 3, adminDAO.countUsers(new AllClause()));

        // Both conditions must hold: the provider, and a username containing "-b-", which leaves
        // only sp-b.
        Clause both = ClauseTools.createClause(new String[] { "spid", "username" }, new String[] { "EQ", "CONTAINS" },
                                               new String[] { "sp" + suffix, "-b-" });
        assertEquals(1, adminDAO.getUsers(both).length);
    }

    @Test
    public void rolesLoadAfterAFailedCall() throws Exception {
        Portal.get();
        DSAdminDAOImpl adminDAO = (DSAdminDAOImpl) ActionHelper.getDSAdminDAO();
        String endpoint = adminDAO.getWSEndpoint();
        // init applies the changed endpoint, so the next getRoles must throw DSException.
        adminDAO.setWSEndpoint(endpoint + "-none");
        adminDAO.init();
        try {
            adminDAO.getRoles(true);
            fail();
        } catch (DSException e) {
            // the service is not there
        }
        adminDAO.setWSEndpoint(endpoint);
        // Restoring the endpoint and calling init again must bring the roles back, with "user"
        // mapped to "Sync user", so the failed call leaves nothing behind.
        adminDAO.init();
        assertEquals("Sync user", adminDAO.getRoles(true).get("user"));
    }

    @Test
    public void contextPathWithATrailingSlash() throws Exception {
        Portal.get();
        // The property is cleared in finally, so later tests get their DAO with the default path.
        System.setProperty(DSAdminDAOFactory.SYSTEM_PROPERTY_CONTEXT_PATH, "otasds/");
        try {
            assertEquals("Sync user", ActionHelper.getDSAdminDAO().getRoles(false).get("user"));
        } finally {
            System.clearProperty(DSAdminDAOFactory.SYSTEM_PROPERTY_CONTEXT_PATH);
        }
    }
}
