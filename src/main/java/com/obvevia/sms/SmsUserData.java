package com.obvevia.sms;

/**
 * The user data of one PDU and the data coding scheme (DCS) that tells how it is encoded.
 */
public class SmsUserData {

    /** 8-bit data, as used by WAP push and other binary messages. */
    public static final int DCS_8BIT = 0x04;

    /** UCS-2 (UTF-16 big-endian) text. */
    public static final int DCS_UCS2 = 0x08;

    private byte[] data;

    private int dcs;

    /**
     * User data of 8-bit binary content.
     */
    public SmsUserData(byte[] data) {
        this(data, DCS_8BIT);
    }

    public SmsUserData(byte[] data, int dcs) {
        this.data = data;
        this.dcs = dcs;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getDcs() {
        return this.dcs;
    }

    /**
     * @return the length in octets
     */
    public int getLength() {
        return this.data == null ? 0 : this.data.length;
    }
}
