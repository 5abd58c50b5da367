/*
 * Checks the SyncML 1.1 notification in two forms. A message is built from a server URL, a device
 * id and one alert. It must start with a fixed user data header and a 9-octet WSP push header, and
 * the WBXML after that must decode to a SyncHdr addressed to the device from the server URL and to
 * an Alert carrying the item. The default SyncML11Notification is then reassembled through
 * WapPushOutbox and checked for its content type, headers and target device.
 */
package com.obvevia.ds.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.core.Alert;
import com.funambol.framework.core.Item;
import com.funambol.framework.core.Meta;
import com.funambol.framework.core.Target;
import com.funambol.framework.tools.WBXMLTools;
import com.obvevia.sms.SmsPdu;
import com.obvevia.wap.push.WapPushOutbox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * SyncML 1.1 notifications, a WSP header followed by the WBXML of the server alert.
 */
public class SyncML11NotificationTest {

    @Test
    public void notificationsCarryTheServerAlertInWbxml() throws Exception {
        Alert alert = new Alert();
        // The alert has code 206 and one item targeting ./card with type text/x-vcard; the XML
        // checks below expect these values back.
        alert.setData(206);
        Item item = new Item();
        item.setTarget(new Target("./card"));
        Meta meta = new Meta();
        meta.setType("text/x-vcard");
        item.setMeta(meta);
        alert.setItems(new Item[] {item});
        SmsPdu[] pdus = new DS11NotificationMessageBuilderImpl()
                .buildMessage("http://sync.example/ds", "IMEI:1234", new Alert[] {alert}).getPdus();

        // Only the first PDU is examined here, since the whole notification is expected to fit in
        // it.
        assertEquals("0605040B84C002", WapPushOutbox.hex(pdus[0].getUserDataHeaders()));
        byte[] ud = pdus[0].getUserData().getData();
        // WSP push, content type application/vnd.syncml+wbxml, X-Wap-Application-Id push.syncml
        assertEquals("010606030203 03AF85".replace(" ", ""), WapPushOutbox.hex(Arrays.copyOf(ud, 9)));
        // Everything after the 9 header octets is WBXML, decoded back to XML text for the
        // substring checks.
        String xml = WBXMLTools.wbxmlToXml(Arrays.copyOfRange(ud, 9, ud.length), "UTF-8");
        // An item with only a target is sent with that URI as its source.
        assertTrue(xml, xml.contains("<SyncHdr><VerDTD>1.1</VerDTD><VerProto>SyncML/1.1</VerProto><SessionID>1</SessionID>"
                + "<MsgID>1</MsgID><Target><LocURI>IMEI:1234</LocURI></Target><Source><LocURI>http://sync.example/ds</LocURI></Source></SyncHdr>"));
        assertTrue(xml, xml.contains("<Alert><CmdID>1</CmdID><Data>206</Data><Item><Source><LocURI>./card</LocURI></Source>"
                + "<Meta><Type xmlns=\"syncml:metinf\">text/x-vcard</Type></Meta></Item></Alert><Final />"));

        List<byte[]> udhs = new ArrayList<byte[]>();
        List<byte[]> uds = new ArrayList<byte[]>();
        // The no-argument notification is joined from all its PDUs, so it may span more than one.
        for (SmsPdu pdu : new SyncML11Notification().getWapPushMessage().getPdus()) {
            udhs.add(pdu.getUserDataHeaders());
            uds.add(pdu.getUserData().getData());
        }
        WapPushOutbox.Push push = WapPushOutbox.push(udhs, uds);
        assertEquals("03020303", WapPushOutbox.hex(push.contentType));
        assertEquals("AF85C391", WapPushOutbox.hex(push.headers));
        assertTrue(WBXMLTools.wbxmlToXml(push.body, "UTF-8").contains("<LocURI>IMEI:351886011493928</LocURI>"));
    }
}
