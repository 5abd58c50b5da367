/*
 * Browses the how-to pages down to a model's steps, then registers a phone-number user through
 * autoReg and sends settings to it. Sending is checked on the devices stored through the admin DAO
 * and on the SMS outbox file under the DS home. For each of three sends, the test pulls the PIN
 * from the first text message. It then recomputes HMAC-SHA1 of the push body with that PIN and
 * compares the result with the MAC parameter in the push's encoded content type.
 */
package com.obvevia.ds.action.howto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.testsupport.Portal;
import com.obvevia.wap.push.WapPushOutbox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
        // autoReg creates a user named by the phone number once the service provider ID and
        // password are accepted.
        assertEquals("0:Success", client.get("/service/autoReg.do?spid=demo-sp&sppwd=demo-sp-pwd&phonenumber=" + number));
        DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO();
        // The stored password is read back from the DAO, because autoReg does not return it.
        client.login(number, adminDAO.getUser(number).getPassword());
        assertTrue(client.get("/howto/selectSetup.do?method=autoExeu").contains("value=\"" + number + "\""));
        // Counts the outbox lines for this number before sending, so that messages from earlier
        // runs are left out.
        int sent = count(portal, "to: " + number);
        String page = client.post("/howto/autoSetupPhone.do", "manufacturer", "NOKIA", "model", "N95", "phoneNumberAgain", "");
        assertEquals(200, client.status());
        assertTrue(page, page.contains("The settings have been sent to your phone"));
        assertEquals("N95", adminDAO.getDevice("syncml-phone-" + number).getModel());
        assertEquals(number, adminDAO.getDevice("syncml-phone-" + number).getMsisdn());
        // The PIN text goes at once, the settings a minute later.
        assertEquals(sent + 1, count(portal, "to: " + number));
        // A user of the DS server without the portal's device gets one.
        String other = "howto" + System.nanoTime();
        // A newly logged-in user with no portal device gets one, with the number typed in
        // phoneNumberAgain as its MSISDN.
        page = portal.loggedIn(other).post("/howto/autoSetupPhone.do", "manufacturer", "NOKIA", "model", "N95", "phoneNumberAgain", "13911110005");
        assertTrue(page, page.contains("The settings have been sent to your phone"));
        assertEquals("13911110005", adminDAO.getDevice("syncml-phone-" + other).getMsisdn());

        // Each push is keyed with a PIN of its own, the one of the text message sent with it.
        Set<String> pins = new HashSet<String>();
        for (int i = 0; i < 3; i++) {
            File outbox = new File(portal.dsHome(), "sms-outbox.txt");
            // Only messages added after this index, and sent to this number, belong to this round.
            int before = WapPushOutbox.read(outbox).size();
            client.post("/howto/doSetupPhone.do?deviceId=syncml-phone-" + number, "username", number);
            List<WapPushOutbox.Sms> all = WapPushOutbox.read(outbox);
            List<WapPushOutbox.Sms> sms = new ArrayList<WapPushOutbox.Sms>();
            for (WapPushOutbox.Sms one : all.subList(before, all.size())) {
                if (number.equals(one.to)) {
                    sms.add(one);
                }
            }
            // The text message may span several PDUs; its user data is joined and decoded as
            // UTF-16BE.
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            for (byte[] ud : sms.get(0).ud) {
                text.write(ud);
            }
            Matcher pin = Pattern.compile("enter (\\d{4})\\.").matcher(new String(text.toByteArray(), StandardCharsets.UTF_16BE));
            assertTrue(pin.find());
            // The second message for the number is the push, rebuilt from its header and user
            // data.
            WapPushOutbox.Push push = WapPushOutbox.push(sms.get(1).udh, sms.get(1).ud);
            Mac hmac = Mac.getInstance("HmacSHA1");
            hmac.init(new SecretKeySpec(pin.group(1).getBytes(StandardCharsets.US_ASCII), "HmacSHA1"));
            String mac = WapPushOutbox.hex(hmac.doFinal(push.body));
            // Expected content type: 1F length quote, 2D (45 octets), B6, SEC 91 81, then 92 and
            // the 40-character hex MAC as text ending in 00.
            assertEquals("1F2DB69181" + "92" + WapPushOutbox.hex(mac.getBytes(StandardCharsets.US_ASCII)) + "00",
                    WapPushOutbox.hex(push.contentType));
            pins.add(pin.group(1));
        }
        // Over three rounds at least two PINs must differ, which shows that a PIN is not reused
        // every time.
        assertTrue(pins.toString(), pins.size() > 1);
    }

    private static int count(Portal portal, String line) throws Exception {
        String outbox = new String(Files.readAllBytes(new File(portal.dsHome(), "sms-outbox.txt").toPath()), StandardCharsets.UTF_8);
        // Splitting with limit -1 keeps a trailing empty piece, so the number of pieces minus one
        // is the number of lines.
        return outbox.split(line + "\n", -1).length - 1;
    }
}
