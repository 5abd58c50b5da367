package com.obvevia.sms;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One information element of the user data header: its identifier (IEI) and its data.
 */
public class SmsUdhElement {

    /** Concatenated short message, 8-bit reference number. */
    public static final int IEI_CONCATENATED_8BIT = 0x00;

    /** Application port addressing, 16-bit port numbers. */
    public static final int IEI_APPLICATION_PORT_16BIT = 0x05;

    /** Octets of the concatenation element: IEI, length, reference, total, sequence. */
    public static final int CONCATENATED_LENGTH = 5;

    private static final AtomicInteger reference = new AtomicInteger((int) (System.currentTimeMillis() & 0xFF));

    private int udhIei;

    private byte[] udhIeiData;

    public SmsUdhElement(int udhIei, byte[] udhIeiData) {
        this.udhIei = udhIei;
        this.udhIeiData = udhIeiData;
    }

    /**
     * A new reference number for the parts of one concatenated message.
     */
    public static byte nextConcatenatedReference() {
        return (byte) reference.incrementAndGet();
    }

    /**
     * The concatenation element of part seq (from 1) of the total parts sharing the reference.
     */
    public static SmsUdhElement concatenated(byte reference, int total, int seq) {
        return new SmsUdhElement(IEI_CONCATENATED_8BIT, new byte[] {reference, (byte) total, (byte) seq});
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
