// Stand-in for the DS server framework's vCard canonizer: turns the raw bytes a device sends,
// where each property may be in the charset its CHARSET parameter names, into one text.
package com.funambol.foundation.pdi.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCardCanonizer {

    private static final Pattern CHARSET_PARAM = Pattern.compile(";CHARSET=([^;:]+)", Pattern.CASE_INSENSITIVE);

    private byte[] content;

    public VCardCanonizer(byte[] content) {
        this.content = content;
    }

    /**
     * Decodes each line on its own: the value of a property with a CHARSET parameter and no
     * quoted-printable encoding is decoded in that charset (and the parameter, now spent, is
     * dropped); every other line, and a folded continuation of one, is read as UTF-8 or in the
     * charset of the property it continues.
     */
    public String canonize() {
        StringBuilder out = new StringBuilder();
        Charset current = StandardCharsets.UTF_8;
        int start = 0;
        while (start < content.length) {
            int end = start;
            while (end < content.length && content[end] != '\n') {
                end++;
            }
            if (end < content.length) {
                end++; // keep the line end
            }
            boolean folded = content[start] == ' ' || content[start] == '\t';
            int colon = -1;
            if (!folded) {
                for (int i = start; i < end; i++) {
                    if (content[i] == ':') {
                        colon = i;
                        break;
                    }
                }
            }
            if (folded || colon < 0) {
                out.append(new String(content, start, end - start, current));
            } else {
                String header = new String(content, start, colon - start, StandardCharsets.ISO_8859_1);
                current = StandardCharsets.UTF_8;
                Matcher m = CHARSET_PARAM.matcher(header);
                if (m.find() && header.toUpperCase().indexOf("QUOTED-PRINTABLE") < 0 && Charset.isSupported(m.group(1).trim())) {
                    current = Charset.forName(m.group(1).trim());
                    header = header.substring(0, m.start()) + header.substring(m.end());
                }
                out.append(header);
                out.append(new String(content, colon, end - colon, current));
            }
            start = end;
        }
        return out.toString();
    }
}
