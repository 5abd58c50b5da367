package com.obvevia.sms;

import java.io.ByteArrayOutputStream;

/**
 * One short message as sent over the air: the user data header elements and the user data.
 */
public class SmsPdu {

    /** Octets of user data (with its header) in one SMS. */
    public static final int MAX_USER_DATA = 140;

    private SmsUdhElement[] userDataHeaders;

    private SmsUserData userData;

    public SmsPdu() {
    }

    public SmsPdu(SmsUdhElement[] userDataHeaders, SmsUserData userData) {
        this.userDataHeaders = userDataHeaders;
        this.userData = userData;
    }

    public SmsUserData getUserData() {
        return this.userData;
    }

    public void setUserData(SmsUserData userData) {
        this.userData = userData;
    }

    public void setUserDataHeaders(SmsUdhElement[] userDataHeaders) {
        this.userDataHeaders = userDataHeaders;
    }

    /**
     * @return the encoded user data header: its length octet (UDHL) followed by every element,
     *         or null when the PDU has no header
     */
    public byte[] getUserDataHeaders() {
        if (this.userDataHeaders == null || this.userDataHeaders.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        for (SmsUdhElement element : this.userDataHeaders) {
            byte[] data = element.getData();
            out.write(data, 0, data.length);
        }
        byte[] udh = out.toByteArray();
        udh[0] = (byte) (udh.length - 1);
        return udh;
    }
}
