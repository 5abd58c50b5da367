/*
 * Saves a weekly reminder through remindExecute.do and checks both the pattern stored on the user
 * and the page shown after the redirect. A second test adds two devices, each with a principal
 * linking it to the user, and expects the account page to show both.
 */
package com.obvevia.ds.action.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.testsupport.Portal;

import org.junit.Test;

/**
 * A sync reminder schedule saved by RemindExecuteAction and read back by RemindAction;
 * the user's devices.
 */
public class RemindActionTest {

    @Test
    public void weeklyReminderIsSavedAndShownAgain() throws Exception {
        Portal portal = Portal.get();
        // The time suffix keeps the user new on each run.
        String username = "remind" + System.nanoTime();
        Portal.Client client = portal.loggedIn(username);
        // The form's field names are used as they stand, minite4EveryWeek included.
        String page = client.post("/myaccount/remindExecute.do", "remind", "on", "everySend", "everyWeek",
                                  "week", "wed", "hour4EveryWeek", "08", "minite4EveryWeek", "30");
        // A weekly schedule on Wednesday at 08:30 is stored as "*-*-* 08:30:* wed".
        assertEquals("*-*-* 08:30:* wed", ActionHelper.getDSAdminDAO().getUser(username).getNotificationTimePattern());

        // The save redirects to the reminder page, which shows the schedule again.
        assertTrue(page, page.contains("value=\"everyWeek\" checked=\"checked\""));
        assertTrue(page, page.contains("<option value=\"wed\" selected=\"selected\">"));
        assertTrue(page, page.contains("<option value=\"08\" selected=\"selected\">"));
        assertTrue(page, page.contains("<option value=\"30\" selected=\"selected\">"));
    }

    /**
     * Every device of the user is shown, not only the last one.
     */
    @Test
    public void everyDeviceIsShown() throws Exception {
        String username = "devices" + System.nanoTime();
        Portal.Client client = Portal.get().loggedIn(username);
        DSAdminDAO admin = ActionHelper.getDSAdminDAO();
        // Each device reaches the user only through the principal added for it.
        for (String id : new String[] {"IMEI:350000000000011", "IMEI:350000000000012"}) {
            Sync4jDevice device = new Sync4jDevice(id, "phone", "Phone");
            admin.addDevice(device);
            admin.addPrincipal(new Sync4jPrincipal(admin.getUser(username), device));
        }
        String page = client.get("/myaccount/userInfo.do");
        assertTrue(page, page.contains("IMEI:350000000000011") && page.contains("IMEI:350000000000012"));
    }
}
