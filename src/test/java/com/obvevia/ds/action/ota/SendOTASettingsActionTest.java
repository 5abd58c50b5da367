/*
 * Logs a new user into the running portal and checks that the OTA page offers the nokia 6681
 * choice. It sends the settings to a made-up number, then picks that number's message from the SMS
 * transport outbox. WapPushOutbox unpacks the message into a WAP push, and its WBXML body is
 * outlined as text lines to check the access point, proxy and application settings.
 */
package com.obvevia.ds.action.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.testsupport.Portal;
import com.obvevia.sms.transport.SmsTransport;
import com.obvevia.wap.push.WapPushOutbox;

import java.util.List;

import org.junit.Test;

/**
 * The OTA page sends the OMA CP settings by the GSM modem.
 */
public class SendOTASettingsActionTest {

    @Test
    public void otaPagePutsACPPushInTheOutbox() throws Exception {
        Portal portal = Portal.get();
        // nanoTime keeps the username distinct between runs on the same portal.
        String username = "ota" + System.nanoTime();
        Portal.Client client = portal.loggedIn(username);

        String page = client.get("/ota/setupPhone.do");
        assertTrue(page, page.contains("value=\"nokia\"") && page.contains("value=\"6681\""));
        // 137 followed by the first eight digits of nanoTime makes an 11-digit number, which the
        // page must echo.
        String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        page = client.post("/ota/sendOTASettings.do", "manufacturer", "nokia", "model", "6681", "phone", phone);
        assertTrue(page, page.contains(phone));

        WapPushOutbox.Sms sms = null;
        // The loop keeps the last message to the number, which is the one just sent.
        for (WapPushOutbox.Sms s : WapPushOutbox.read(SmsTransport.getOutboxFile())) {
            if (phone.equals(s.to)) {
                sms = s;
            }
        }
        assertEquals("gsm modem COM4", sms.transport);
        // Rebuilds the WAP push from the message's header and user data.
        WapPushOutbox.Push push = WapPushOutbox.push(sms.udh, sms.ud);
        assertEquals("B6", WapPushOutbox.hex(push.contentType)); // application/vnd.wap.connectivity-wbxml
        // Each WBXML element becomes one line, such as "characteristic NAPDEF" or "parm
        // NAME=value".
        List<String> outline = WapPushOutbox.outlineOfWbxml(push.body);
        assertTrue(outline.toString(), outline.contains("characteristic NAPDEF") && outline.contains("parm NAP-ADDRESS=cmwap"));
        assertTrue(outline.toString(), outline.contains("characteristic PXLOGICAL") && outline.contains("parm PXADDR=10.0.0.172"));
        assertTrue(outline.toString(), outline.contains("parm APPID=w5") && outline.contains("parm AAUTHNAME=guest")
                && outline.contains("parm AAUTHSECRET=guest"));
    }
}
