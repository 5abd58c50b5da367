/*
 * Reads back what the test SMS transports wrote to the outbox file and takes it apart for
 * assertions. read parses the file into messages, each with its recipient, its transport and the
 * user data header and user data of every PDU. push concatenates the user data of all PDUs and
 * splits the WSP push PDU into content type, remaining headers and body. The two outline methods
 * turn a CP document, from WBXML or from XML text, into the same line format so the two can be
 * compared.
 */
package com.obvevia.wap.push;

import com.obvevia.util.HelperUtil;
import com.obvevia.wap.omacp.OMAClientProvDoc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.wap.WbxmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Test support: reads the WAP pushes back from the SMS outbox (the transport stand-ins' output)
 * and decodes them: the PDUs joined, the WSP push header split off, an OMA CP body as an outline.
 */
public class WapPushOutbox {

    /** One message of the outbox. */
    public static class Sms {
        public String to;
        public String transport;
        public List<byte[]> udh = new ArrayList<byte[]>();
        public List<byte[]> ud = new ArrayList<byte[]>();
    }

    /** A WSP push: its content type octets (with parameters), the other headers, the body. */
    public static class Push {
        public byte[] contentType;
        public byte[] headers;
        public byte[] body;
    }

    /**
     * The file is parsed line by line: a "--- SMS" line opens a message, and the field lines after
     * it fill the most recent one. PDU hex fields are appended in file order, so udh and ud stay
     * paired by index. A missing outbox file gives an empty list.
     */
    public static List<Sms> read(File outbox) throws IOException {
        List<Sms> result = new ArrayList<Sms>();
        if (!outbox.exists()) {
            return result;
        }
        Sms sms = null;
        for (String line : Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("--- SMS")) {
                sms = new Sms();
                result.add(sms);
            } else if (line.startsWith("to: ")) {
                sms.to = line.substring(4);
            } else if (line.startsWith("transport: ")) {
                sms.transport = line.substring(11);
            } else if (line.matches("pdu \\d+ udh: .*")) {
                sms.udh.add(hex(line.substring(line.indexOf(": ") + 2)));
            } else if (line.matches("pdu \\d+ ud: .*")) {
                sms.ud.add(hex(line.substring(line.indexOf(": ") + 2)));
            }
        }
        return result;
    }

    /**
     * The WSP push the PDUs carry, or null when they carry no push (no WDP ports).
     */
    public static Push push(List<byte[]> udhs, List<byte[]> uds) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < uds.size(); i++) {
            byte[] udh = udhs.get(i);
            // Every PDU needs a user data header of at least 7 octets whose second octet is 0x05;
            // otherwise the whole message is not taken as a push.
            if (udh.length < 7 || udh[1] != 0x05) {
                return null;
            }
            joined.write(uds.get(i), 0, uds.get(i).length);
        }
        byte[] pdu = joined.toByteArray();
        // Starts at offset 2, past the WSP transaction id and PDU type, where the uintvar headers
        // length begins; that length covers the content type and headers together.
        int[] pos = {2};
        int headersLength = uintvar(pdu, pos);
        int start = pos[0];
        int contentTypeLength;
        int first = pdu[start] & 0xFF;
        // The content type length follows the WSP encoding of its first octet. An octet of 0x80 or
        // above is a one-octet well-known type, as with "CE". An octet below 0x1F is a length, so
        // 0x03 gives 4 octets. 0x1F is followed by a uintvar length. Anything else is text up to
        // and including its zero octet.
        if (first >= 0x80) {
            contentTypeLength = 1;
        } else if (first < 0x1F) {
            contentTypeLength = 1 + first;
        } else if (first == 0x1F) {
            pos[0] = start + 1;
            int length = uintvar(pdu, pos);
            contentTypeLength = pos[0] - start + length;
        } else {
            contentTypeLength = 0;
            while (pdu[start + contentTypeLength] != 0) {
                contentTypeLength++;
            }
            contentTypeLength++;
        }
        Push push = new Push();
        push.contentType = slice(pdu, start, start + contentTypeLength);
        // The headers are what remains of the counted header length after the content type, and
        // the body is the rest of the joined data.
        push.headers = slice(pdu, start + contentTypeLength, start + headersLength);
        push.body = slice(pdu, start + headersLength, pdu.length);
        return push;
    }

    /**
     * The outline of a CP document from its WBXML: "characteristic TYPE", "parm NAME=value" and
     * "end" lines in document order.
     */
    public static List<String> outlineOfWbxml(byte[] wbxml) throws Exception {
        WbxmlParser parser = new WbxmlParser();
        // Loads code pages 0 and 1 of the CP tag, attribute start and attribute value tables, so
        // tokens decode to the same names and values as in the XML.
        parser.setTagTable(0, OMAClientProvDoc.TAG_TABLE);
        parser.setAttrStartTable(0, OMAClientProvDoc.ATTR_START_TABLE_0);
        parser.setAttrStartTable(1, OMAClientProvDoc.ATTR_START_TABLE_1);
        parser.setAttrValueTable(0, OMAClientProvDoc.ATTR_VALUE_TABLE_0);
        parser.setAttrValueTable(1, OMAClientProvDoc.ATTR_VALUE_TABLE_1);
        parser.setInput(new ByteArrayInputStream(wbxml), null);
        return outline(parser);
    }

    /**
     * The outline of a CP document from its XML text.
     */
    public static List<String> outlineOfXml(String xml) throws Exception {
        XmlPullParser parser = new KXmlParser();
        parser.setInput(new StringReader(xml));
        return outline(parser);
    }

    private static List<String> outline(XmlPullParser parser) throws Exception {
        List<String> lines = new ArrayList<String>();
        // Only characteristic and parm elements are recorded; a parm without a value attribute
        // comes out as "NAME=null".
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("characteristic")) {
                lines.add("characteristic " + parser.getAttributeValue(null, "type"));
            } else if (event == XmlPullParser.START_TAG && parser.getName().equals("parm")) {
                lines.add("parm " + parser.getAttributeValue(null, "name") + "=" + parser.getAttributeValue(null, "value"));
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("characteristic")) {
                lines.add("end");
            }
        }
        return lines;
    }

    /**
     * Reads seven bits per octet, most significant first, while the top bit is set; for example,
     * 0x81 0x05 gives 1 * 128 + 5 = 133. pos is left just past the last octet read.
     */
    private static int uintvar(byte[] data, int[] pos) {
        int value = 0;
        int b;
        do {
            b = data[pos[0]++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    private static byte[] slice(byte[] data, int from, int to) {
        byte[] result = new byte[to - from];
        System.arraycopy(data, from, result, 0, result.length);
        return result;
    }

    public static byte[] hex(String hex) {
        // Converts two hex digits per byte; an odd final digit is ignored, because the length is
        // halved with truncation.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    public static String hex(byte[] data) {
        return HelperUtil.bytesToHexString(data);
    }
}
