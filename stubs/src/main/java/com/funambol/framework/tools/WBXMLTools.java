// Stand-in for the DS server framework's WBXML tools: SyncML XML <-> WBXML through kxml2's SyncML
// code pages (page 0 SyncML, page 1 MetInf), and the XML text of a SyncML message object. Written
// from this project's calls only.
package com.funambol.framework.tools;

import com.funambol.framework.core.Alert;
import com.funambol.framework.core.Item;
import com.funambol.framework.core.Meta;
import com.funambol.framework.core.Source;
import com.funambol.framework.core.Sync4jException;
import com.funambol.framework.core.SyncBody;
import com.funambol.framework.core.SyncHdr;
import com.funambol.framework.core.SyncML;
import com.funambol.framework.core.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.wap.WbxmlParser;
import org.kxml2.wap.WbxmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Converts SyncML between XML text and WBXML through kxml2's SyncML code pages. toWBXML streams
 * parser events into the WBXML serializer, dropping whitespace-only text and xmlns attributes, and
 * takes the version from the root's SYNCML:SYNCML namespace; withPublicId then replaces the byte
 * after the first with that version's two-byte public identifier, and leaves kxml2's output alone
 * for any other version. wbxmlToXml buffers all events before writing anything, because the root's
 * namespace needs the VerDTD text that follows it; it defaults the version to 1.1 and puts the
 * MetInf namespace on the outermost MetInf element of each nested run. toXML writes the header,
 * the Alert commands with their items, and Final, leaving out null fields, and toWBXML(SyncML)
 * sends that text through the first path.
 */
public class WBXMLTools {

    private static final String NS_SYNCML = "SYNCML:SYNCML";

    private static final String NS_METINF = "syncml:metinf";

    private static final List<String> METINF_TAGS =
            Arrays.asList(org.kxml2.wap.syncml.SyncML.TAG_TABLE_1);

    private WBXMLTools() {
    }

    /**
     * Encodes SyncML XML text. Whitespace between elements is dropped and the namespaces are
     * carried by the code pages.
     */
    public static byte[] toWBXML(String xml) throws Sync4jException {
        try {
            XmlPullParser parser = new KXmlParser();
            parser.setInput(new StringReader(xml));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            WbxmlSerializer serializer = org.kxml2.wap.syncml.SyncML.createSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", null);
            String version = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    serializer.startTag(null, parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        String value = parser.getAttributeValue(i);
                        if (name.equals("xmlns") && value.toUpperCase().startsWith(NS_SYNCML)) {
                            version = value.substring(NS_SYNCML.length());
                        } else if (!name.equals("xmlns") && !name.startsWith("xmlns:")) {
                            serializer.attribute(null, name, value);
                        }
                    }
                } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    serializer.text(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    serializer.endTag(null, parser.getName());
                }
            }
            serializer.endDocument();
            return withPublicId(out.toByteArray(), version);
        } catch (Exception e) {
            throw new Sync4jException("Could not convert the XML message to WBXML", e);
        }
    }

    public static byte[] toWBXML(SyncML message) throws Sync4jException {
        return toWBXML(toXML(message));
    }

    /**
     * Decodes a SyncML WBXML message to XML text; encoding is the charset of its inline strings.
     */
    public static String wbxmlToXml(byte[] wbxml, String encoding) throws Sync4jException {
        try {
            WbxmlParser parser = org.kxml2.wap.syncml.SyncML.createParser();
            parser.setInput(new ByteArrayInputStream(wbxml), encoding);
            // Read first, then write, so the root gets the namespace of the VerDTD that follows it.
            List<String[]> events = new ArrayList<String[]>();
            String version = "1.1";
            String last = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    last = parser.getName();
                    events.add(new String[] {"S", last});
                } else if (event == XmlPullParser.TEXT) {
                    if ("VerDTD".equals(last)) {
                        version = parser.getText();
                    }
                    events.add(new String[] {"T", parser.getText()});
                } else if (event == XmlPullParser.END_TAG) {
                    events.add(new String[] {"E", parser.getName()});
                }
            }
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = new KXmlSerializer();
            serializer.setOutput(writer);
            boolean inMetInf = false;
            int depth = 0;
            int metInfDepth = 0;
            for (String[] e : events) {
                if (e[0].equals("S")) {
                    serializer.startTag(null, e[1]);
                    depth++;
                    if (depth == 1) {
                        serializer.attribute(null, "xmlns", NS_SYNCML + version);
                    } else if (!inMetInf && METINF_TAGS.contains(e[1])) {
                        serializer.attribute(null, "xmlns", NS_METINF);
                        inMetInf = true;
                        metInfDepth = depth;
                    }
                } else if (e[0].equals("T")) {
                    serializer.text(e[1]);
                } else {
                    serializer.endTag(null, e[1]);
                    if (inMetInf && depth == metInfDepth) {
                        inMetInf = false;
                    }
                    depth--;
                }
            }
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            throw new Sync4jException("Could not convert the WBXML message to XML", e);
        }
    }

    /**
     * The XML text of a SyncML message.
     */
    public static String toXML(SyncML message) {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer s = new KXmlSerializer();
            s.setOutput(writer);
            SyncHdr hdr = message.getSyncHdr();
            s.startTag(null, "SyncML");
            s.attribute(null, "xmlns", NS_SYNCML + hdr.getVerDTD());
            s.startTag(null, "SyncHdr");
            element(s, "VerDTD", hdr.getVerDTD());
            element(s, "VerProto", hdr.getVerProto());
            element(s, "SessionID", hdr.getSessionID() == null ? null : hdr.getSessionID().getSessionID());
            element(s, "MsgID", hdr.getMsgID());
            target(s, hdr.getTarget());
            source(s, hdr.getSource());
            element(s, "RespURI", hdr.getRespURI());
            if (hdr.isNoResp()) {
                s.startTag(null, "NoResp").endTag(null, "NoResp");
            }
            if (hdr.getCred() != null) {
                s.startTag(null, "Cred");
                meta(s, hdr.getCred().getMeta());
                element(s, "Data", hdr.getCred().getData());
                s.endTag(null, "Cred");
            }
            meta(s, hdr.getMeta());
            s.endTag(null, "SyncHdr");

            SyncBody body = message.getSyncBody();
            s.startTag(null, "SyncBody");
            if (body.getCommands() != null) {
                for (Alert alert : body.getCommands()) {
                    s.startTag(null, "Alert");
                    element(s, "CmdID", alert.getCmdID() == null ? null : alert.getCmdID().getCmdID());
                    element(s, "Data", String.valueOf(alert.getData()));
                    if (alert.getItems() != null) {
                        for (Item item : alert.getItems()) {
                            s.startTag(null, "Item");
                            target(s, item.getTarget());
                            source(s, item.getSource());
                            meta(s, item.getMeta());
                            s.endTag(null, "Item");
                        }
                    }
                    s.endTag(null, "Alert");
                }
            }
            if (body.isFinalMsg()) {
                s.startTag(null, "Final").endTag(null, "Final");
            }
            s.endTag(null, "SyncBody");
            s.endTag(null, "SyncML");
            s.endDocument();
            return writer.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void element(XmlSerializer s, String name, String text) throws IOException {
        if (text != null) {
            s.startTag(null, name).text(text).endTag(null, name);
        }
    }

    private static void target(XmlSerializer s, Target target) throws IOException {
        if (target != null) {
            s.startTag(null, "Target");
            element(s, "LocURI", target.getLocURI());
            s.endTag(null, "Target");
        }
    }

    private static void source(XmlSerializer s, Source source) throws IOException {
        if (source != null) {
            s.startTag(null, "Source");
            element(s, "LocURI", source.getLocURI());
            element(s, "LocName", source.getLocName());
            s.endTag(null, "Source");
        }
    }

    private static void meta(XmlSerializer s, Meta meta) throws IOException {
        if (meta != null && meta.getType() != null) {
            s.startTag(null, "Meta");
            s.startTag(null, "Type").attribute(null, "xmlns", NS_METINF).text(meta.getType()).endTag(null, "Type");
            s.endTag(null, "Meta");
        }
    }

    /**
     * kxml2 writes the public identifier "unknown" (0x01); put the registered SyncML one in its place.
     */
    private static byte[] withPublicId(byte[] wbxml, String version) {
        byte[] id;
        if ("1.0".equals(version)) {
            id = new byte[] {(byte) 0x9F, 0x51}; // 0x0FD1 -//SYNCML//DTD SyncML 1.0//EN
        } else if ("1.1".equals(version)) {
            id = new byte[] {(byte) 0x9F, 0x53}; // 0x0FD3 -//SYNCML//DTD SyncML 1.1//EN
        } else if ("1.2".equals(version)) {
            id = new byte[] {(byte) 0xA4, 0x01}; // 0x1201 -//SYNCML//DTD SyncML 1.2//EN
        } else {
            return wbxml;
        }
        byte[] result = new byte[wbxml.length + 1];
        result[0] = wbxml[0];
        result[1] = id[0];
        result[2] = id[1];
        System.arraycopy(wbxml, 2, result, 3, wbxml.length - 2);
        return result;
    }
}
