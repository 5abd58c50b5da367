/*
 * Holds a notification payload and its SyncML version, and turns them into one SMS PDU for WAP
 * Push delivery. getPdus picks the WSP content-type bytes from the message type, puts a WSPHeader
 * built from them in front of the content, and attaches a 16-bit application-port user data
 * header. The content array is stored and returned by reference, so callers share it with this
 * object. Any failure while building the PDU surfaces as SmsException wrapping the cause.
 */
package com.obvevia.ds.sms;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.SmsPdu;
import com.obvevia.sms.SmsUdhElement;
import com.obvevia.sms.SmsUserData;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class Message implements SmsMessage, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only these two values select a content type in getPdus; a null type leaves the content type
     * unset, and PDU building then fails.
     */
    public static enum Type {STANDARD_1_2_NOTIFICATION_MESSAGE_TYPE, STANDARD_1_1_NOTIFICATION_MESSAGE_TYPE};

    private Type messageType;

    /**
     * Raw payload placed after the WSP header; getPdus reads its length, so it must be non-null
     * when PDUs are built.
     */
    private byte[] messageContent;

	/**
	 * @param type
	 *            the message type
	 * @param message
	 *            the message content
	 */
	public Message(Type type, byte[] message) {
		this.messageType = type;
		this.messageContent = message;
	}

    /**
     * @return the messageType
     */
    public Type getMessageType() {
        return this.messageType;
    }

    /**
     * @param messageType the messageType to set
     */
    public void setMessageType(Type messageType) {
        this.messageType = messageType;
    }

    /**
     * @return the messageContent
     */
    public byte[] getMessageContent() {
        return this.messageContent;
    }

    /**
     * @param messageContent the messageContent to set
     */
    public void setMessageContent(byte[] messageContent) {
        this.messageContent = messageContent;
    }

	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this);
		sb.append("type", this.messageType);
		sb.append("messageContent", this.messageContent);
		return sb.toString();
	}

	/**
	 * This method create the UserDataHeader. Consists of the both WDP(points to
	 * where the WBXML document begins) and WSP(informs what type of content it
	 * is) header
	 *
	 */
	private byte[] createUserDataHeader(byte[] contentType) {
		// The result is the WDP header bytes followed directly by the WSP header bytes, and its
		// length is the sum of both.
		WDPHeader wdpHeader = new WDPHeader();
		WSPHeader wspHeader = null;

		wspHeader = new WSPHeader(contentType);

		byte[] wdpHeaderContent = wdpHeader.getHeader();
		byte[] wspHeaderContent = wspHeader.getHeader();

		byte[] udh = new byte[wdpHeaderContent.length
				+ wspHeaderContent.length];
		System.arraycopy(wdpHeaderContent, 0, udh, 0, wdpHeaderContent.length);
		System.arraycopy(wspHeaderContent, 0, udh, wdpHeaderContent.length,
				wspHeaderContent.length);

		return udh;
	}

	private byte[] addWapHeader(byte[] wapHeader, byte[] message) {
		// Example: a 6-byte header and a 10-byte message give a 16-byte array, with the message
		// starting at index 6.
		int lengthCompleteMessage = wapHeader.length + message.length;
		byte[] completeMessage = new byte[lengthCompleteMessage];

		System.arraycopy(wapHeader, 0, completeMessage, 0, wapHeader.length);
		System.arraycopy(message, 0, completeMessage, wapHeader.length,
				message.length);

		return completeMessage;
	}

	/**
	 * @see com.obvevia.sms.SmsMessage#getPdus()
	 */
	public SmsPdu[] getPdus() throws SmsException {
	    SmsPdu pdu = new SmsPdu();

		try
		{
	        /**
	         * The WSP/WDP header contains whether SyncML ver 1.2 or 1.1 message
	         */
	        byte[] contentType = null;
	        // STANDARD_1_2 yields a one-byte content type and STANDARD_1_1 a four-byte one, so the
	        // WSP header built below is 6 or 9 bytes long.
	        if (this.getMessageType() == Type.STANDARD_1_2_NOTIFICATION_MESSAGE_TYPE) {
	            contentType = new byte [] {WSPHeader.CONTENT_TYPE_CODE_NOTIFICATION};// SyncML ver 1.2
	        } else if (this.getMessageType() == Type.STANDARD_1_1_NOTIFICATION_MESSAGE_TYPE) {
	            contentType = new byte [] {(byte)0x03, (byte)0x02, (byte)0x03, (byte)0x03};// SyncML ver 1.1
	        }

	        byte[] udh = createUserDataHeader(contentType);
			// The port element data is four bytes: the destination port and then the source port,
			// each as two big-endian bytes, as the 16-bit application port element attached below
			// expects.
			udh = new byte[] { (byte)0x0B,
				(byte)0x84, // Destination port: 2948 (WAP-Push)
				(byte)0xC0,
				0x02, // Source port
			};

			byte[] bMessage = null;
			bMessage = this.getMessageContent();
	        byte [] header = null;

	        WSPHeader wspHeader = new WSPHeader (contentType);
	        header = wspHeader.getHeader();

	        // Example: a version 1.2 message with 20 content bytes gives 6 + 20 = 26 bytes of user
	        // data. Everything goes into a single PDU, and nothing here splits long content.
	        int lengthCompleteMessage = header.length + bMessage.length;
	        byte [] completeMessage = new byte [lengthCompleteMessage];

	        System.arraycopy(header, 0, completeMessage, 0, header.length);
	        System.arraycopy(bMessage, 0, completeMessage, header.length, bMessage.length);

            SmsUserData userData = new SmsUserData(completeMessage);
            pdu.setUserData(userData);

			SmsUdhElement udhElement = new SmsUdhElement(SmsUdhElement.IEI_APPLICATION_PORT_16BIT, udh);
			pdu.setUserDataHeaders(new SmsUdhElement[] {udhElement});

			return new SmsPdu[] {pdu};
		}
        catch (Exception e) {
            throw new SmsException(e.getMessage(), e);
        }
	}
}
