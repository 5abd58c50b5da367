// Stand-in for the DS server framework's Base64 tool, on commons-codec.
package com.funambol.framework.tools;

public class Base64 {

    /**
     * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
     */
    public static byte[] decode(String s) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(s);
    }
}
