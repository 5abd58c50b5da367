package com.obvevia.sms;

/**
 * A short message as the PDUs that carry it: one PDU, or several when the content is split into
 * concatenated parts.
 */
public interface SmsMessage {

    /**
     * @return the PDUs of this message, in sending order
     */
    public SmsPdu[] getPdus() throws SmsException;
}
