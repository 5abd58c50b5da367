/*
 * The wap-provisioningdoc XML is parsed with kxml2 into a tree of Nodes, and the tree is encoded
 * as WBXML 1.3 with the provisioning token tables; text between tags is dropped, so only elements
 * and their attributes are encoded. getSmsWapPushMessage encodes the document once. When both a
 * PIN and a security method are set, it adds SEC and the hex HMAC-SHA1 of those same bytes to the
 * content type. The Encoder keeps one current attribute code page for the whole document and
 * writes a page switch only when the token it needs is on the other page. An element typed
 * APPLICATION, and every element below it, looks up attribute tokens on page 1 first.
 */
package com.obvevia.wap.omacp;

import com.obvevia.util.HelperUtil;

import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An OMA client provisioning document (wap-provisioningdoc XML), sent as a WAP push of its WBXML
 * form. With a PIN and a security method, the push carries SEC and the MAC (HMAC-SHA1 of the
 * WBXML keyed with the PIN, as upper-case hex) in its content type.
 */
public class OMAClientProvDoc {

    /**
     * Used bare, or with ";SEC=...;MAC=..." appended when the push is secured.
     */
    public static final String CONTENT_TYPE = "application/vnd.wap.connectivity-wbxml";

    /** WBXML public identifier of "-//WAPFORUM//DTD PROV 1.0//EN". */
    private static final int PUBLIC_ID_PROV_1_0 = 0x0B;

    /*
     * Token tables of the provisioning content type, in the layout kxml2's WbxmlParser takes: tag
     * and attribute start tables start at token 0x05, attribute value tables at 0x85. Code page 1
     * holds the parameters of APPLICATION and the characteristics within it.
     */
    public static final String[] TAG_TABLE = table(0x05,
            0x05, "wap-provisioningdoc", 0x06, "characteristic", 0x07, "parm");

    /**
     * Slot i holds the text of token 0x05 + i, up to 0x5B, so 87 slots; unlisted tokens such as
     * 0x40 to 0x44 and 0x4D stay null and never match. "name=X" entries encode a whole attribute
     * in one token and are tried before the bare "name".
     */
    public static final String[] ATTR_START_TABLE_0 = table(0x05,
            0x05, "name", 0x06, "value", 0x07, "name=NAME", 0x08, "name=NAP-ADDRESS",
            0x09, "name=NAP-ADDRTYPE", 0x0A, "name=CALLTYPE", 0x0B, "name=VALIDUNTIL",
            0x0C, "name=AUTHTYPE", 0x0D, "name=AUTHNAME", 0x0E, "name=AUTHSECRET",
            0x0F, "name=LINGER", 0x10, "name=BEARER", 0x11, "name=NAPID", 0x12, "name=COUNTRY",
            0x13, "name=NETWORK", 0x14, "name=INTERNET", 0x15, "name=PROXY-ID",
            0x16, "name=PROXY-PROVIDER-ID", 0x17, "name=DOMAIN", 0x18, "name=PROVURL",
            0x19, "name=PXAUTH-TYPE", 0x1A, "name=PXAUTH-ID", 0x1B, "name=PXAUTH-PW",
            0x1C, "name=STARTPAGE", 0x1D, "name=BASAUTH-ID", 0x1E, "name=BASAUTH-PW",
            0x1F, "name=PUSHENABLED", 0x20, "name=PXADDR", 0x21, "name=PXADDRTYPE",
            0x22, "name=TO-NAPID", 0x23, "name=PORTNBR", 0x24, "name=SERVICE",
            0x25, "name=LINKSPEED", 0x26, "name=DNLINKSPEED", 0x27, "name=LOCAL-ADDR",
            0x28, "name=LOCAL-ADDRTYPE", 0x29, "name=CONTEXT-ALLOW", 0x2A, "name=TRUST",
            0x2B, "name=MASTER", 0x2C, "name=SID", 0x2D, "name=SOC", 0x2E, "name=WSP-VERSION",
            0x2F, "name=PHYSICAL-PROXY-ID", 0x30, "name=CLIENT-ID", 0x31, "name=DELIVERY-ERR-SDU",
            0x32, "name=DELIVERY-ORDER", 0x33, "name=TRAFFIC-CLASS", 0x34, "name=MAX-SDU-SIZE",
            0x35, "name=MAX-BITRATE-UPLINK", 0x36, "name=MAX-BITRATE-DNLINK",
            0x37, "name=RESIDUAL-BER", 0x38, "name=SDU-ERROR-RATIO",
            0x39, "name=TRAFFIC-HANDL-PRIO", 0x3A, "name=TRANSFER-DELAY",
            0x3B, "name=GUARANTEED-BITRATE-UPLINK", 0x3C, "name=GUARANTEED-BITRATE-DNLINK",
            0x3D, "name=PXADDR-FQDN", 0x3E, "name=PROXY-PW", 0x3F, "name=PPGAUTH-TYPE",
            0x45, "version", 0x46, "version=1.0", 0x47, "name=PULLENABLED", 0x48, "name=DNS-ADDR",
            0x49, "name=MAX-NUM-RETRY", 0x4A, "name=FIRST-RETRY-TIMEOUT",
            0x4B, "name=REREG-THRESHOLD", 0x4C, "name=T-BIT", 0x4E, "name=AUTH-ENTITY",
            0x4F, "name=SPI", 0x50, "type", 0x51, "type=PXLOGICAL", 0x52, "type=PXPHYSICAL",
            0x53, "type=PORT", 0x54, "type=VALIDITY", 0x55, "type=NAPDEF", 0x56, "type=BOOTSTRAP",
            0x57, "type=VENDORCONFIG", 0x58, "type=CLIENTIDENTITY", 0x59, "type=PXAUTHINFO",
            0x5A, "type=NAPAUTHINFO", 0x5B, "type=ACCESS");

    /**
     * Page 1 repeats some page 0 tokens, such as 0x05 "name" and 0x07 "name=NAME", so attributes
     * common to both pages are found without a page switch while page 1 is current.
     */
    public static final String[] ATTR_START_TABLE_1 = table(0x05,
            0x05, "name", 0x06, "value", 0x07, "name=NAME", 0x14, "name=INTERNET",
            0x1C, "name=STARTPAGE", 0x22, "name=TO-NAPID", 0x23, "name=PORTNBR",
            0x24, "name=SERVICE", 0x2E, "name=AACCEPT", 0x2F, "name=AAUTHDATA",
            0x30, "name=AAUTHLEVEL", 0x31, "name=AAUTHNAME", 0x32, "name=AAUTHSECRET",
            0x33, "name=AAUTHTYPE", 0x34, "name=ADDR", 0x35, "name=ADDRTYPE", 0x36, "name=APPID",
            0x37, "name=APROTOCOL", 0x38, "name=PROVIDER-ID", 0x39, "name=TO-PROXY",
            0x3A, "name=URI", 0x3B, "name=RULE", 0x50, "type", 0x53, "type=PORT",
            0x55, "type=APPLICATION", 0x56, "type=APPADDR", 0x57, "type=APPAUTH",
            0x58, "type=CLIENTIDENTITY", 0x59, "type=RESOURCE");

    /**
     * Value tokens start at 0x85, so "IPV4" is slot 0 and the table has 0xE1 - 0x85 + 1 = 93
     * slots.
     */
    public static final String[] ATTR_VALUE_TABLE_0 = table(0x85,
            0x85, "IPV4", 0x86, "IPV6", 0x87, "E164", 0x88, "ALPHA", 0x89, "APN", 0x8A, "SCODE",
            0x8B, "TETRA-ITSI", 0x8C, "MAN", 0x90, "ANALOG-MODEM", 0x91, "V.120", 0x92, "V.110",
            0x93, "X.31", 0x94, "BIT-TRANSPARENT", 0x95, "DIRECT-ASYNCHRONOUS-DATA-SERVICE",
            0x9A, "PAP", 0x9B, "CHAP", 0x9C, "HTTP-BASIC", 0x9D, "HTTP-DIGEST", 0x9E, "WTLS-SS",
            0x9F, "MD5", 0xA2, "GSM-USSD", 0xA3, "GSM-SMS", 0xA4, "ANSI-136-GUTS",
            0xA5, "IS-95-CDMA-SMS", 0xA6, "IS-95-CDMA-CSD", 0xA7, "IS-95-CDMA-PACKET",
            0xA8, "ANSI-136-CSD", 0xA9, "ANSI-136-GPRS", 0xAA, "GSM-CSD", 0xAB, "GSM-GPRS",
            0xAC, "AMPS-CDPD", 0xAD, "PDC-CSD", 0xAE, "PDC-PACKET", 0xAF, "IDEN-SMS",
            0xB0, "IDEN-CSD", 0xB1, "IDEN-PACKET", 0xB2, "FLEX/REFLEX", 0xB3, "PHS-SMS",
            0xB4, "PHS-CSD", 0xB5, "TETRA-SDS", 0xB6, "TETRA-PACKET", 0xB7, "ANSI-136-GHOST",
            0xB8, "MOBITEX-MPAK", 0xB9, "CDMA2000-1X-SIMPLE-IP", 0xBA, "CDMA2000-1X-MOBILE-IP",
            0xC5, "AUTOBAUDING", 0xCA, "CL-WSP", 0xCB, "CO-WSP", 0xCC, "CL-SEC-WSP",
            0xCD, "CO-SEC-WSP", 0xCE, "CL-SEC-WTA", 0xCF, "CO-SEC-WTA", 0xD0, "OTA-HTTP-TO",
            0xD1, "OTA-HTTP-TLS-TO", 0xD2, "OTA-HTTP-PO", 0xD3, "OTA-HTTP-TLS-PO",
            0xE0, "AAA", 0xE1, "HA");

    /**
     * Starts at 0x86, so slot 0 (token 0x85) is null and "IPV6" is slot 1.
     */
    public static final String[] ATTR_VALUE_TABLE_1 = table(0x85,
            0x86, "IPV6", 0x87, "E164", 0x88, "ALPHA", 0x8D, "APPSRV", 0x8E, "OBEX");

    /**
     * These global WBXML tokens mean the same on every page: page switch, end of an attribute list
     * or of content, and an inline string.
     */
    private static final int SWITCH_PAGE = 0x00;
    private static final int END = 0x01;
    private static final int STR_I = 0x03;

    private String content;

    /**
     * Turned into key bytes as US-ASCII only when the MAC is computed; String.getBytes replaces
     * characters outside ASCII with '?'.
     */
    private String pin;

    private OMACPSecurityMethod securityMethod;

    /**
     * @param content the wap-provisioningdoc XML text
     */
    public OMAClientProvDoc(String content) {
        this.content = content;
    }

    public void setPIN(String pin) {
        this.pin = pin;
    }

    public void setSecurityMethod(OMACPSecurityMethod securityMethod) {
        // Only takes effect together with a PIN; with either one missing the push carries the bare
        // content type.
        this.securityMethod = securityMethod;
    }

    /**
     * The WAP push of this document: its WBXML, with SEC and MAC when a PIN and a security method
     * are set.
     */
    public SmsWapPushMessage getSmsWapPushMessage() throws IOException {
        // Encoded once, and the same array is both the body and the input of the MAC, so the MAC
        // matches the bytes sent.
        byte[] wbxml = this.getWBXML();
        String contentType = CONTENT_TYPE;
        if (this.pin != null && this.securityMethod != null) {
            // With USERPIN the suffix is ";SEC=1;MAC=" followed by 40 hex digits, the 20 bytes of
            // the SHA-1 HMAC.
            contentType += ";SEC=" + this.securityMethod.getCode() + ";MAC=" + mac(this.pin, wbxml);
        }
        return new SmsWapPushMessage(wbxml, contentType);
    }

    /**
     * The document encoded in WBXML 1.3 with the provisioning tokens.
     */
    public byte[] getWBXML() throws IOException {
        Node root;
        try {
            // Malformed XML, or XML without any element, becomes an IOException, the only checked
            // exception callers see.
            root = parse(this.content);
        } catch (XmlPullParserException e) {
            throw new IOException("Invalid OMA CP document: " + e.getMessage(), e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header: version, public identifier of PROV 1.0, charset MIB number 106 (UTF-8), then a
        // string table length of zero, since all strings are written inline.
        out.write(0x03); // WBXML 1.3
        out.write(PUBLIC_ID_PROV_1_0);
        out.write(0x6A); // charset UTF-8
        out.write(0x00); // no string table
        // The root starts with page 0 preferred, the page a WBXML decoder starts on.
        new Encoder(out).element(root, 0);
        return out.toByteArray();
    }

    /**
     * HMAC-SHA1 of the document keyed with the PIN, in upper-case hex.
     */
    private static String mac(String pin, byte[] wbxml) throws IOException {
        try {
            Mac hmac = Mac.getInstance("HmacSHA1");
            // The PIN's ASCII bytes are the HMAC key, and the MAC covers the whole WBXML including
            // its header.
            hmac.init(new SecretKeySpec(pin.getBytes("US-ASCII"), "HmacSHA1"));
            return HelperUtil.bytesToHexString(hmac.doFinal(wbxml));
        } catch (GeneralSecurityException e) {
            // A missing HmacSHA1 algorithm or a rejected key is reported as an IOException.
            throw new IOException("Could not compute the MAC of the OMA CP document", e);
        }
    }

    private static class Node {
        String name;
        /**
         * Name/value pairs in document order, the order the encoder writes them.
         */
        List<String[]> attributes = new ArrayList<String[]>();
        List<Node> children = new ArrayList<Node>();
    }

    private static Node parse(String xml) throws XmlPullParserException, IOException {
        // Events other than start and end tags, such as text and comments, are skipped, so they
        // never reach the encoder.
        XmlPullParser parser = new KXmlParser();
        parser.setInput(new StringReader(xml));
        List<Node> stack = new ArrayList<Node>();
        Node root = null;
        // The stack holds the open elements: a start tag joins the children of the top one, or
        // becomes the root when the stack is empty, and each end tag pops it.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Node node = new Node();
                node.name = parser.getName();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    node.attributes.add(new String[] {parser.getAttributeName(i), parser.getAttributeValue(i)});
                }
                if (stack.isEmpty()) {
                    root = node;
                } else {
                    stack.get(stack.size() - 1).children.add(node);
                }
                stack.add(node);
            } else if (event == XmlPullParser.END_TAG) {
                stack.remove(stack.size() - 1);
            }
        }
        // Reached when the input gives no start tag before the document ends.
        if (root == null) {
            throw new XmlPullParserException("The OMA CP document has no root element");
        }
        return root;
    }

    /**
     * Writes elements with their attributes: an attribute whose name and value have one start
     * token is written as that token; otherwise its name token is followed by the value's token
     * or the value as an inline string.
     */
    private static class Encoder {

        private ByteArrayOutputStream out;

        /**
         * Starts at 0 like a decoder, and a switch made while writing one element's attributes
         * stays in force for all later attributes in the document.
         */
        private int attrPage = 0;

        Encoder(ByteArrayOutputStream out) {
            this.out = out;
        }

        /**
         * @param page the attribute code page this element prefers: 1 within an APPLICATION
         */
        void element(Node node, int page) throws IOException {
            // Tag tokens: wap-provisioningdoc 0x05, characteristic 0x06, parm 0x07; any other
            // element name stops the encoding.
            int tag = token(TAG_TABLE, 0x05, node.name);
            if (tag < 0) {
                throw new IOException("Unknown element in OMA CP document: " + node.name);
            }
            for (String[] attribute : node.attributes) {
                // Set before this element's own attributes are written, so "type=APPLICATION",
                // which only page 1 holds at 0x55, is found on the first try. Since page is a
                // parameter, the change reaches this element's descendants but not its siblings.
                if (attribute[0].equals("type") && attribute[1].equals("APPLICATION")) {
                    page = 1;
                }
            }
            // Bit 0x80 marks an attribute list and 0x40 marks content: a characteristic with both
            // is written 0x06 | 0xC0 = 0xC6.
            if (!node.attributes.isEmpty()) {
                tag |= 0x80;
            }
            if (!node.children.isEmpty()) {
                tag |= 0x40;
            }
            out.write(tag);
            if (!node.attributes.isEmpty()) {
                for (String[] attribute : node.attributes) {
                    attribute(attribute[0], attribute[1], page);
                }
                // Closes the attribute list; the END after the children closes the element's
                // content.
                out.write(END);
            }
            if (!node.children.isEmpty()) {
                for (Node child : node.children) {
                    element(child, page);
                }
                out.write(END);
            }
        }

        private void attribute(String name, String value, int page) throws IOException {
            // A combined token wins: name="NAPID" becomes the single token 0x11. Otherwise
            // value="My ISP" becomes 0x06, then STR_I, the UTF-8 bytes and a 0 octet.
            if (start(name + "=" + value, page)) {
                return;
            }
            if (!start(name, page)) {
                throw new IOException("Unknown attribute in OMA CP document: " + name);
            }
            // Value tokens are tried on the preferred page, then the other one; either hit may
            // switch the current page.
            int[] pages = {page, 1 - page};
            for (int p : pages) {
                int token = token(p == 0 ? ATTR_VALUE_TABLE_0 : ATTR_VALUE_TABLE_1, 0x85, value);
                if (token >= 0) {
                    selectPage(p);
                    out.write(token);
                    return;
                }
            }
            // An empty value writes nothing after its name token.
            if (value.length() > 0) {
                out.write(STR_I);
                out.write(value.getBytes("UTF-8"));
                out.write(0x00);
            }
        }

        /**
         * Writes the attribute start token of text from the preferred page, else from the other.
         */
        private boolean start(String text, int page) throws IOException {
            // A hit on the other page switches the shared current page, and it stays switched for
            // later tokens until another switch.
            int[] pages = {page, 1 - page};
            for (int p : pages) {
                int token = token(p == 0 ? ATTR_START_TABLE_0 : ATTR_START_TABLE_1, 0x05, text);
                if (token >= 0) {
                    selectPage(p);
                    out.write(token);
                    return true;
                }
            }
            return false;
        }

        /**
         * Writes SWITCH_PAGE and the page number only on a change, so a run of tokens from one
         * page costs one switch.
         */
        private void selectPage(int page) {
            if (page != this.attrPage) {
                out.write(SWITCH_PAGE);
                out.write(page);
                this.attrPage = page;
            }
        }
    }

    /**
     * Linear search in which slot i stands for token first + i. It returns -1 when text is absent,
     * and null slots never match because equals(null) is false.
     */
    private static int token(String[] table, int first, String text) {
        for (int i = 0; i < table.length; i++) {
            if (text.equals(table[i])) {
                return first + i;
            }
        }
        return -1;
    }

    /**
     * Entries are token/text pairs, and the array is sized from the last pair's token, so that
     * pair must hold the highest token. For ATTR_VALUE_TABLE_1 the last token is 0x8E, giving 0x8E
     * - 0x85 + 1 = 10 slots.
     */
    private static String[] table(int first, Object... entries) {
        int last = (Integer) entries[entries.length - 2];
        String[] table = new String[last - first + 1];
        for (int i = 0; i < entries.length; i += 2) {
            table[(Integer) entries[i] - first] = (String) entries[i + 1];
        }
        return table;
    }
}
