package com.obvevia.ds.action.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.testsupport.Portal;

import org.junit.Test;

/**
 * Job 9: a sync reminder schedule saved by RemindExecuteAction and read back by RemindAction.
 */
public class RemindActionTest {

    @Test
    public void weeklyReminderIsSavedAndShownAgain() throws Exception {
        Portal portal = Portal.get();
        String username = "remind" + System.nanoTime();
        Sync4jUser user = new Sync4jUser(username, "secret", null, "Ada", "Byron", new String[0]);
        user.setWebpassword("secret");
        ActionHelper.getDSAdminDAO().addUser(user);

        Portal.Client client = portal.client();
        client.login(username, "secret");
        String page = client.post("/myaccount/remindExecute.do", "remind", "on", "everySend", "everyWeek",
                                  "week", "wed", "hour4EveryWeek", "08", "minite4EveryWeek", "30");
        assertEquals("*-*-* 08:30:* wed", ActionHelper.getDSAdminDAO().getUser(username).getNotificationTimePattern());

        // The save redirects to the reminder page, which shows the schedule again.
        assertTrue(page, page.contains("value=\"everyWeek\" checked=\"checked\""));
        assertTrue(page, page.contains("<option value=\"wed\" selected=\"selected\">"));
        assertTrue(page, page.contains("<option value=\"08\" selected=\"selected\">"));
        assertTrue(page, page.contains("<option value=\"30\" selected=\"selected\">"));
    }
}
