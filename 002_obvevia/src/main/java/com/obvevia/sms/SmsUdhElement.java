package com.obvevia.sms;

/**
 * One information element of the user data header: its identifier (IEI) and its data.
 */
public class SmsUdhElement {

    /** Concatenated short message, 8-bit reference number. */
    public static final int IEI_CONCATENATED_8BIT = 0x00;

    /** Application port addressing, 16-bit port numbers. */
    public static final int IEI_APPLICATION_PORT_16BIT = 0x05;

    private int udhIei;

    private byte[] udhIeiData;

    public SmsUdhElement(int udhIei, byte[] udhIeiData) {
        this.udhIei = udhIei;
        this.udhIeiData = udhIeiData;
    }

    public int getUdhIei() {
        return this.udhIei;
    }

    public byte[] getUdhIeiData() {
        return this.udhIeiData;
    }

    /**
     * @return the encoded element: identifier, data length, data
     */
    public byte[] getData() {
        byte[] data = new byte[this.udhIeiData.length + 2];
        data[0] = (byte) this.udhIei;
        data[1] = (byte) this.udhIeiData.length;
        System.arraycopy(this.udhIeiData, 0, data, 2, this.udhIeiData.length);
        return data;
    }

    /**
     * @return the length of the encoded element
     */
    public int getLength() {
        return this.udhIeiData.length + 2;
    }
}
