/*
 * Encodes a body and content type as a WSP push PDU and cuts it into SMS PDUs. getPdus calls
 * getWspPdu, which builds the content-type header with writeContentType, writeText and
 * writeUintvar, adds optional headers, then puts the transaction ID, PDU type and header length in
 * front and the body after. getPdus puts a 16-bit application port element in every PDU and, when
 * the push does not fit one, a concatenation element with a shared reference. setPorts and
 * setWspEncodingVersion change only PDUs built by later calls to getPdus.
 */
package com.obvevia.wap.push;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.SmsPdu;
import com.obvevia.sms.SmsUdhElement;
import com.obvevia.sms.SmsUserData;
import com.obvevia.wap.omacp.OMAClientProvDoc;
import com.obvevia.wap.omacp.OMAClientProvSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A WAP push over SMS: a WSP push PDU (content type, headers and body) sent to a WDP port, split
 * into concatenated SMS when it does not fit one. The content type is a MIME type, optionally
 * followed by ";SEC=n" and ";MAC=hex" (the provisioning parameters).
 */
public class SmsWapPushMessage implements SmsMessage {

    private byte[] body;

    private String contentType;

    private int destinationPort = 2948;

    private int sourcePort = 9200;

    /** 0 writes no Encoding-Version header. */
    private byte wspEncodingVersion = 0;

    /**
     * Stores both references unchecked; a null body or content type is refused only when getPdus
     * runs.
     */
    public SmsWapPushMessage(byte[] body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    /**
     * The push of the settings as an OMA client provisioning document, without PIN.
     */
    public SmsWapPushMessage(OMAClientProvSettings settings) throws IOException {
        // Encodes the settings' XML as WBXML with OMAClientProvDoc and takes that class's content
        // type constant, so no SEC or MAC parameter is added.
        this(new OMAClientProvDoc(settings.toXML()).getWBXML(), OMAClientProvDoc.CONTENT_TYPE);
    }

    public void setPorts(int destinationPort, int sourcePort) {
        this.destinationPort = destinationPort;
        this.sourcePort = sourcePort;
    }

    /**
     * @param wspEncodingVersion major version in the high nibble, minor in the low one (0x11 is 1.1)
     */
    public void setWspEncodingVersion(byte wspEncodingVersion) {
        this.wspEncodingVersion = wspEncodingVersion;
    }

    public byte[] getBody() {
        return this.body;
    }

    public String getContentType() {
        return this.contentType;
    }

    /**
     * Throws SmsException when the body or content type is null, or when the push would need more
     * than 255 parts.
     */
    public SmsPdu[] getPdus() throws SmsException {
        if (this.body == null || this.contentType == null) {
            throw new SmsException("The WAP push has no body or no content type");
        }
        byte[] push = this.getWspPdu();
        // Both ports are written big-endian, destination first, two octets each.
        byte[] ports = new byte[] {
            (byte) (this.destinationPort >> 8), (byte) this.destinationPort,
            (byte) (this.sourcePort >> 8), (byte) this.sourcePort};
        SmsUdhElement portElement = new SmsUdhElement(SmsUdhElement.IEI_APPLICATION_PORT_16BIT, ports);

        // Room for push bytes in a lone PDU: one octet is held back besides the port element's own
        // length.
        int single = SmsPdu.MAX_USER_DATA - 1 - portElement.getLength();
        if (push.length <= single) {
            return new SmsPdu[] {new SmsPdu(new SmsUdhElement[] {portElement}, new SmsUserData(push))};
        }
        // A part also carries the concatenation element, so it holds less than a lone PDU. With a
        // part length of 100 and a 250-byte push, parts is (250 + 99) / 100 = 3, and the last part
        // gets 50 bytes.
        int partLength = single - SmsUdhElement.CONCATENATED_LENGTH;
        int parts = (push.length + partLength - 1) / partLength;
        if (parts > 255) {
            throw new SmsException("The WAP push is too long for one concatenated SMS: " + parts + " parts");
        }
        // Every part carries the same reference, numbered 1 to parts, which lets the receiver put
        // them back together.
        byte ref = SmsUdhElement.nextConcatenatedReference();
        SmsPdu[] pdus = new SmsPdu[parts];
        for (int i = 0; i < parts; i++) {
            SmsUdhElement concat = SmsUdhElement.concatenated(ref, parts, i + 1);
            int from = i * partLength;
            // Only the last part can be shorter than partLength.
            byte[] data = new byte[Math.min(partLength, push.length - from)];
            System.arraycopy(push, from, data, 0, data.length);
            pdus[i] = new SmsPdu(new SmsUdhElement[] {portElement, concat}, new SmsUserData(data));
        }
        return pdus;
    }

    /**
     * The WSP push PDU: transaction ID, PDU type, headers length, content type, headers, body.
     */
    private byte[] getWspPdu() throws SmsException {
        ByteArrayOutputStream headers = new ByteArrayOutputStream();
        // Text before the first ";" is the media type, matched in lower case; each later piece
        // must be a SEC or MAC parameter.
        String[] parts = this.contentType.split(";");
        String mediaType = parts[0].trim().toLowerCase();
        writeContentType(headers, mediaType, parts);
        // Only media types starting with application/vnd.syncml get the application ID header.
        if (mediaType.startsWith("application/vnd.syncml")) {
            headers.write(0xAF); // X-Wap-Application-Id
            headers.write(0x85); // x-wap-application:push.syncml
        }
        if (this.wspEncodingVersion != 0) {
            headers.write(0xC3); // Encoding-Version
            // The version goes out as a short integer, with the high bit set: 0x11 is written as
            // 0x91. The top bit of the stored byte is dropped.
            headers.write(0x80 | (this.wspEncodingVersion & 0x7F));
        }
        byte[] headerBytes = headers.toByteArray();

        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x01); // transaction ID
        pdu.write(0x06); // PDU type: push
        // The length counts the content type and headers only, not the body that follows them.
        writeUintvar(pdu, headerBytes.length);
        pdu.write(headerBytes, 0, headerBytes.length);
        pdu.write(this.body, 0, this.body.length);
        return pdu.toByteArray();
    }

    /**
     * Well-known media types get their one-octet codes, and application/vnd.syncml+wbxml gets a
     * two-octet long integer. Any other type is written as a null-terminated text string.
     */
    private static void writeContentType(ByteArrayOutputStream out, String mediaType, String[] parts)
            throws SmsException {
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        if (mediaType.equals("application/vnd.wap.sic")) {
            media.write(0xAE);
        } else if (mediaType.equals("application/vnd.wap.connectivity-wbxml")) {
            media.write(0xB6);
        } else if (mediaType.equals("application/vnd.syncml.ds.notification")) {
            media.write(0xCE);
        } else if (mediaType.equals("application/vnd.syncml+wbxml")) {
            media.write(0x02); // long integer of two octets: 0x0303
            media.write(0x03);
            media.write(0x03);
        } else {
            writeText(media, mediaType);
        }
        for (int i = 1; i < parts.length; i++) {
            String[] parameter = parts[i].split("=", 2);
            String name = parameter[0].trim().toUpperCase();
            String value = parameter.length > 1 ? parameter[1].trim() : "";
            if (name.equals("SEC")) {
                media.write(0x91);
                // SEC goes out as a short integer: SEC=1 gives 0x91 0x81. A value that is not a
                // number makes Integer.parseInt throw NumberFormatException.
                media.write(0x80 | Integer.parseInt(value));
            } else if (name.equals("MAC")) {
                media.write(0x92);
                writeText(media, value);
            } else {
                // An unknown parameter, or a second ";" with nothing after it, stops the whole
                // push.
                throw new SmsException("Unsupported content type parameter: " + parts[i]);
            }
        }
        byte[] mediaBytes = media.toByteArray();
        // mediaBytes[0] is a signed byte, so a well-known code such as 0xAE tests below 0x20. That
        // case passes only through the length-one check, while a text type passes through its
        // first letter. The long-integer form, which starts with 0x02 and is three octets, always
        // takes a length.
        if (parts.length == 1 && (mediaBytes.length == 1 || mediaBytes[0] >= 0x20)) {
            // Constrained media: a short integer or a text string.
            out.write(mediaBytes, 0, mediaBytes.length);
            return;
        }
        // With parameters, the value is prefixed by its length. For example, B6 plus SEC=1 (2
        // octets) plus a 40-character MAC (1 + 40 + 1 octets) is 45 octets. That is over 30, so it
        // is written as 0x1F 0x2D.
        if (mediaBytes.length <= 30) {
            out.write(mediaBytes.length);
        } else {
            out.write(0x1F); // length quote
            writeUintvar(out, mediaBytes.length);
        }
        out.write(mediaBytes, 0, mediaBytes.length);
    }

    private static void writeText(ByteArrayOutputStream out, String text) {
        // Characters outside US-ASCII become '?' in the encoding, and a 0x00 ends the string.
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
        out.write(0x00);
    }

    private static void writeUintvar(ByteArrayOutputStream out, int value) {
        List<Integer> groups = new ArrayList<Integer>();
        // Splits the value into 7-bit groups, most significant first. The do-while makes 0 give
        // the single octet 0x00.
        do {
            groups.add(0, value & 0x7F);
            value >>>= 7;
        } while (value != 0);
        for (int i = 0; i < groups.size(); i++) {
            // All groups but the last set the continuation bit: 300 splits into 0x02 and 0x2C and
            // is written as 0x82 0x2C.
            out.write(groups.get(i) | (i < groups.size() - 1 ? 0x80 : 0));
        }
    }
}
