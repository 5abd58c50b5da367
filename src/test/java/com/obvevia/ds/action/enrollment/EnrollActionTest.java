/*
 * Fetches the enrolment form and the check code in one session, then posts the enrolment three
 * times. The first post has a wrong code and stores no user. The second post must create the user,
 * a device with ID syncml-phone-<username>, and a principal linking the two, with the password
 * set. The third post repeats the user name and must be refused.
 */
package com.obvevia.ds.action.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.testsupport.Portal;

import org.junit.Test;

public class EnrollActionTest {

    private static String enroll(Portal.Client c, String username, String checkCode) throws Exception {
        return c.post("/enrollment/enroll.do", "username", username, "password", "secret1", "passwordAgain", "secret1",
                "firstName", "Ann", "lastName", "Lee", "email", "ann@example.com", "phoneNumber", "13900000001",
                "manufacturer", "NOKIA", "model", "N95", "jcaptcha_response", checkCode);
    }

    @Test
    public void enrollCreatesUserDeviceAndPrincipal() throws Exception {
        Portal.Client c = Portal.get().client();
        c.get("/enrollment/enrollInput.do");
        // Fetching the check code image stores the code in the session that checkCode then reads.
        c.getBytes("/checkcode.do");
        String code = c.checkCode();

        // The "x" in front makes the code wrong.
        String page = enroll(c, "annlee", "x" + code);
        assertTrue(page, page.contains("The check code is wrong."));
        DSAdminDAO admin = ActionHelper.getDSAdminDAO();
        assertNull(admin.getUser("annlee"));

        enroll(c, "annlee", code);
        assertEquals("annlee", admin.getUser("annlee").getUsername());
        // The device is named from the user name, with manufacturer and model taken from the form.
        Sync4jDevice device = admin.getDevice("syncml-phone-annlee");
        assertNotNull(device);
        assertEquals("NOKIA", device.getManufacturer());
        assertEquals("N95", device.getModel());
        Sync4jPrincipal principal = admin.getPrincipal("annlee", "syncml-phone-annlee");
        assertNotNull(principal);
        assertTrue(admin.authenticate("annlee", "secret1"));

        page = enroll(c, "annlee", code);
        // The check code is still taken on the third post; the refusal comes from the name already
        // in use.
        assertTrue(page, page.contains("The user name annlee is taken"));
    }
}
