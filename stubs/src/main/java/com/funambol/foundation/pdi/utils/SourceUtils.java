// Stand-in for the DS server framework's source utilities: line-end handling of vCard text.
package com.funambol.foundation.pdi.utils;

public class SourceUtils {

    /**
     * Makes every line end a CRLF, as vCard text requires: bare LF and bare CR ends become CRLF.
     */
    public static String handleLineDelimiting(String content) {
        if (content == null) {
            return null;
        }
        String s = content.replace("\r\n", "\n").replace('\r', '\n');
        return s.replace("\n", "\r\n");
    }
}
