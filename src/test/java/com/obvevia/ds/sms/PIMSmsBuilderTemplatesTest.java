package com.obvevia.ds.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.testsupport.Portal;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.omacp.OMAClientProvDoc;
import com.obvevia.wap.push.SmsWapPushMessage;
import com.obvevia.wap.push.WapPushOutbox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The PIM settings pushes built from CP templates: of the template directory in the DS home, and
 * of the DM server.
 */
public class PIMSmsBuilderTemplatesTest {

    @Test
    public void pushesCarryTheUsersCredentials() throws Exception {
        Portal.get();

        List<String> parms = decode(build(new PIMSmsBuilderOTAInventoryImpl(), "NOKIA", "N95"));
        assertTrue(parms.toString(), parms.contains("AAUTHNAME=alice"));
        assertTrue(parms.toString(), parms.contains("AAUTHSECRET=s3cret"));
        // The model's own template adds its BOOTSTRAP; the settings come after it.
        assertEquals("NAME=DS Sync", parms.get(0));
        assertTrue(parms.contains("NAPID=DS Sync_APID"));
        assertTrue(parms.contains("PXADDR=10.0.0.172"));

        // No template of its own: the default one.
        parms = decode(build(new PIMSmsBuilderOTAInventoryImpl(), null, null));
        assertEquals("NAPID=DS Sync_APID", parms.get(0));
        assertTrue(parms.contains("AAUTHNAME=alice"));

        parms = decode(build(new PIMSmsBuilderDMSoap(), "NOKIA", "N95"));
        assertTrue(parms.toString(), parms.contains("AAUTHNAME=alice"));
        assertTrue(parms.toString(), parms.contains("AAUTHSECRET=s3cret"));
    }

    private static SmsWapPushMessage build(PIMSmsBuilder builder, String manufacturer, String model) throws Exception {
        builder.initialize(ActionHelper.getGlobalProperties());
        SmsWapPushMessage message = builder.buildPIMSettings(manufacturer, model, "alice", "s3cret", OMACPSecurityMethod.USERPIN, "1234");
        assertTrue(message.getContentType().startsWith(OMAClientProvDoc.CONTENT_TYPE + ";SEC="));
        return message;
    }

    /**
     * The parm elements of the pushed document, as NAME=value.
     */
    private static List<String> decode(SmsWapPushMessage message) throws Exception {
        List<String> parms = new ArrayList<String>();
        for (String line : WapPushOutbox.outlineOfWbxml(message.getBody())) {
            if (line.startsWith("parm ")) {
                parms.add(line.substring("parm ".length()));
            }
        }
        return parms;
    }
}
