/*
 * Builds a PIM settings push, joins its PDUs back into one WSP push and checks it against the DS
 * home's CP template. The content type must carry the USERPIN security method with an HMAC-SHA1 of
 * the WBXML body keyed by the PIN. The body's outline must match the template's once the username
 * and password placeholders are filled in. A second build checks that markup characters in a
 * password survive as literal text.
 */
package com.obvevia.ds.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.testsupport.Portal;
import com.obvevia.sms.SmsPdu;
import com.obvevia.wap.push.SmsWapPushMessage;
import com.obvevia.wap.push.WapPushOutbox;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The PIM settings push built from the DS home's CP template.
 */
public class PIMSmsBuilderImplTest {

    @Test
    public void pushDecodesBackToTheTemplateWithTheUsersCredentials() throws Exception {
        Portal portal = Portal.get();
        // Manufacturer, model and security method are passed as null; the PIN "1234" is the key of
        // the MAC checked below.
        SmsWapPushMessage message = new PIMSmsBuilderImpl().buildPIMSettings(null, null, "alice", "s3cret", null, "1234");

        List<byte[]> udhs = new ArrayList<byte[]>();
        List<byte[]> uds = new ArrayList<byte[]>();
        for (SmsPdu pdu : message.getPdus()) {
            udhs.add(pdu.getUserDataHeaders());
            uds.add(pdu.getUserData().getData());
        }
        WapPushOutbox.Push push = WapPushOutbox.push(udhs, uds);

        // application/vnd.wap.connectivity-wbxml; SEC=USERPIN; MAC=HMAC-SHA1 of the WBXML keyed with the PIN
        Mac hmac = Mac.getInstance("HmacSHA1");
        hmac.init(new SecretKeySpec("1234".getBytes(StandardCharsets.US_ASCII), "HmacSHA1"));
        String mac = WapPushOutbox.hex(hmac.doFinal(push.body));
        // The MAC sits in the content type as the ASCII text of its hex digits, followed by a zero
        // octet.
        assertEquals("1F2DB69181" + "92" + WapPushOutbox.hex(mac.getBytes(StandardCharsets.US_ASCII)) + "00",
                WapPushOutbox.hex(push.contentType));

        String template = new String(Files.readAllBytes(
                new File(portal.dsHome(), "config/otas_pim_omacp_template.xml").toPath()), StandardCharsets.UTF_8);
        template = template.replace("${user.username}", "alice").replace("${user.password}", "s3cret");
        // Outlines are compared instead of bytes, so only the characteristic types, the parm names
        // and values, and their order count.
        assertEquals(WapPushOutbox.outlineOfXml(template), WapPushOutbox.outlineOfWbxml(push.body));

        // Markup characters in a password stay text of the settings.
        message = new PIMSmsBuilderImpl().buildPIMSettings(null, null, "alice", "R&D<\"s3\">", null, null);
        // The lists must be cleared, or the first message's PDUs would be joined in front of the
        // second message's.
        udhs.clear();
        uds.clear();
        for (SmsPdu pdu : message.getPdus()) {
            udhs.add(pdu.getUserDataHeaders());
            uds.add(pdu.getUserData().getData());
        }
        List<String> outline = WapPushOutbox.outlineOfWbxml(WapPushOutbox.push(udhs, uds).body);
        assertTrue(outline.toString(), outline.contains("parm AAUTHSECRET=R&D<\"s3\">"));
    }
}
