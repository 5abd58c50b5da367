package com.obvevia.ds.sms;

/**
 * The WDP part of a WAP push user data header: the 16-bit application port addressing element
 * with the WAP push port 2948 as destination and 9200 as source.
 */
public class WDPHeader {

    private byte[] header = null;

    public WDPHeader() {
        this.header = new byte[] {
            0x06, // User data header length
            0x05, // IEI: application port addressing, 16-bit
            0x04, // IE length
            0x0B, (byte) 0x84, // Destination port: 2948 (WAP-Push)
            0x23, (byte) 0xF0, // Source port: 9200 (WAP connectionless)
        };
    }

    /**
     * Returns the internal array, not a copy.
     */
    public byte[] getHeader() {
        return this.header;
    }
}
