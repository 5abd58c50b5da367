package com.obvevia.ds.action.howto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.testsupport.Portal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The how-to pages down to a model's steps, and the settings sent to the logged-in user's phone.
 */
public class HowToSetupPhoneTest {

    @Test
    public void browsesAndSendsSettings() throws Exception {
        Portal portal = Portal.get();
        Portal.Client client = portal.client();

        assertTrue(client.get("/howto/showHowTo.do").contains("Sony Ericsson"));
        assertTrue(client.get("/howto/showHowTo.do?manufacturer=NOKIA").contains(">N95</a>"));
        String steps = client.get("/howto/showHowTo.do?manufacturer=NOKIA&model=N95");
        assertTrue(steps, steps.contains("Enter your account"));

        String number = "13911110003";
        assertEquals("0:Success", client.get("/service/autoReg.do?spid=demo-sp&sppwd=demo-sp-pwd&phonenumber=" + number));
        DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO();
        client.login(number, adminDAO.getUser(number).getPassword());
        assertTrue(client.get("/howto/selectSetup.do?method=autoExeu").contains("value=\"" + number + "\""));
        int sent = count(portal, "to: " + number);
        String page = client.post("/howto/autoSetupPhone.do", "manufacturer", "NOKIA", "model", "N95", "phoneNumberAgain", "");
        assertEquals(200, client.status());
        assertTrue(page, page.contains("The settings have been sent to your phone"));
        assertEquals("N95", adminDAO.getDevice("syncml-phone-" + number).getModel());
        // The PIN text goes at once, the settings a minute later.
        assertEquals(sent + 1, count(portal, "to: " + number));
    }

    private static int count(Portal portal, String line) throws Exception {
        String outbox = new String(Files.readAllBytes(new File(portal.dsHome(), "sms-outbox.txt").toPath()), StandardCharsets.UTF_8);
        return outbox.split(line + "\n", -1).length - 1;
    }
}
