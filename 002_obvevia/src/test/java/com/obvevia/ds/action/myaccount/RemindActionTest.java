package com.obvevia.ds.action.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        Portal.Client client = portal.loggedIn(username);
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
