/*
 * Builds the WSP push header bytes: transaction id, PDU type, header length, the content type
 * bytes and two application id bytes.
 */
package com.obvevia.ds.sms;

public class WSPHeader {
    private byte[] header = null;
	private WSPHeader () {
	}
    public final static byte CONTENT_TYPE_CODE_NOTIFICATION = (byte)0xCE;
    public final static byte CONTENT_TYPE_CODE_BOOTSTRAP = (byte)0xC2;

	public WSPHeader (byte contentTypeCode) {
		this.header = new byte [6];
		this.header [0] = 0x01; // TID
		this.header [1] = 0x06; // Type
		this.header [2] = 0x03; // Header Length
        this.header [3] = contentTypeCode;
		this.header [4] = (byte) 0xAF; // App ID
		this.header [5] = (byte) 0x85; // App ID
	}

    public WSPHeader(byte[] contentType) {
        // The length byte counts the content type plus the two application id bytes: a 1-byte
        // content type gives a 6-byte header with length 3, and a 4-byte one gives 9 and 6. The
        // cast keeps only the low eight bits of that count.
        this.header = new byte[5 + contentType.length];
        this.header[0] = 0x01; // TID
        this.header[1] = 0x06; // Type
        this.header[2] = (byte)(2 + contentType.length);// Header Length
        System.arraycopy(contentType, 0, this.header, 3, contentType.length);
        this.header[3 + contentType.length] = (byte) 0xAF; // App ID
        this.header[4 + contentType.length] = (byte) 0x85; // App ID
    }

	/**
	 * Returns the internal array itself, so a caller that changes it changes this header.
	 */
	public byte [] getHeader () {
		return this.header;
	}
}
