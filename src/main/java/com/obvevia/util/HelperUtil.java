package com.obvevia.util;

/**
 * Small helpers shared by the SMS and WAP code.
 */
public class HelperUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private HelperUtil() {
    }

    /**
     * @return the bytes as upper-case hex, two digits a byte; "" for null
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
