package com.obvevia.ds.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.testsupport.Portal;
import com.obvevia.wap.omacp.OMACPSecurityMethod;
import com.obvevia.wap.omacp.OMAClientProvDoc;
import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.kxml2.wap.WbxmlParser;
import org.xmlpull.v1.XmlPullParser;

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
        WbxmlParser parser = new WbxmlParser();
        parser.setTagTable(0, OMAClientProvDoc.TAG_TABLE);
        parser.setAttrStartTable(0, OMAClientProvDoc.ATTR_START_TABLE_0);
        parser.setAttrStartTable(1, OMAClientProvDoc.ATTR_START_TABLE_1);
        parser.setAttrValueTable(0, OMAClientProvDoc.ATTR_VALUE_TABLE_0);
        parser.setAttrValueTable(1, OMAClientProvDoc.ATTR_VALUE_TABLE_1);
        parser.setInput(new ByteArrayInputStream(message.getBody()), null);
        List<String> parms = new ArrayList<String>();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("parm")) {
                parms.add(parser.getAttributeValue(null, "name") + "=" + parser.getAttributeValue(null, "value"));
            }
        }
        return parms;
    }
}
