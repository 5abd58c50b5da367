package com.obvevia.sms;

import com.obvevia.wap.push.SmsWapPushMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the short messages the portal sends: UCS-2 text, split into concatenated parts when it
 * does not fit one SMS, and WAP Service Indication pushes.
 */
public class SmsBuilder {

    /** Content type of a WBXML encoded Service Indication. */
    public static final String CONTENT_TYPE_SI = "application/vnd.wap.sic";

    private SmsBuilder() {
    }

    /**
     * A text message in UCS-2. Text of more than 70 characters is split into parts of up to
     * 67 characters, each with a concatenation header sharing one reference number.
     */
    public static SmsMessage createUnicodeTextSms(String text) throws SmsException, IOException {
        if (text == null) {
            throw new SmsException("The text of the SMS is null");
        }
        byte[] ucs2 = text.getBytes(StandardCharsets.UTF_16BE);
        if (ucs2.length <= SmsPdu.MAX_USER_DATA) {
            return new TextMessage(new SmsPdu[] {new SmsPdu(null, new SmsUserData(ucs2, SmsUserData.DCS_UCS2))});
        }

        // Each part holds the header (its length octet and the element) and an even number of octets.
        int partChars = (SmsPdu.MAX_USER_DATA - 1 - SmsUdhElement.CONCATENATED_LENGTH) / 2;
        List<String> parts = new ArrayList<String>();
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(start + partChars, text.length());
            if (end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
            parts.add(text.substring(start, end));
            start = end;
        }
        if (parts.size() > 255) {
            throw new SmsException("The text is too long for one concatenated SMS: " + parts.size() + " parts");
        }

        byte ref = SmsUdhElement.nextConcatenatedReference();
        SmsPdu[] pdus = new SmsPdu[parts.size()];
        for (int i = 0; i < pdus.length; i++) {
            SmsUdhElement concat = SmsUdhElement.concatenated(ref, pdus.length, i + 1);
            byte[] data = parts.get(i).getBytes(StandardCharsets.UTF_16BE);
            pdus[i] = new SmsPdu(new SmsUdhElement[] {concat}, new SmsUserData(data, SmsUserData.DCS_UCS2));
        }
        return new TextMessage(pdus);
    }

    /**
     * A WAP push of a Service Indication (WBXML, SI 1.0) that shows text and offers href.
     */
    public static SmsWapPushMessage createWapSiPushMsg(String href, String text) throws SmsException, IOException {
        if (href == null) {
            throw new SmsException("The href of the Service Indication is null");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x02); // WBXML 1.2
        out.write(0x05); // public identifier: SI 1.0
        out.write(0x6A); // charset: UTF-8
        out.write(0x00); // no string table
        out.write(0x45); // <si> with content
        out.write(0xC6); // <indication> with attributes and content

        // The href attribute start token holds the longest prefix it can.
        String[] prefixes = {"https://www.", "https://", "http://www.", "http://"};
        int[] prefixTokens = {0x0F, 0x0E, 0x0D, 0x0C};
        int hrefToken = 0x0B;
        String rest = href;
        for (int i = 0; i < prefixes.length; i++) {
            if (href.startsWith(prefixes[i])) {
                hrefToken = prefixTokens[i];
                rest = href.substring(prefixes[i].length());
                break;
            }
        }
        out.write(hrefToken);
        if (rest.length() > 0) {
            writeInlineString(out, rest);
        }
        out.write(0x07); // action="signal-medium"
        out.write(0x01); // end of attributes

        if (text != null && text.length() > 0) {
            writeInlineString(out, text);
        }
        out.write(0x01); // </indication>
        out.write(0x01); // </si>

        return new SmsWapPushMessage(out.toByteArray(), CONTENT_TYPE_SI);
    }

    private static void writeInlineString(ByteArrayOutputStream out, String s) throws IOException {
        out.write(0x03); // STR_I
        out.write(s.getBytes(StandardCharsets.UTF_8));
        out.write(0x00);
    }

    /**
     * A message whose PDUs are built up front.
     */
    private static class TextMessage implements SmsMessage {

        private SmsPdu[] pdus;

        TextMessage(SmsPdu[] pdus) {
            this.pdus = pdus;
        }

        public SmsPdu[] getPdus() {
            return this.pdus;
        }
    }
}
