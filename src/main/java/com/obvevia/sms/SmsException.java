/*
 * Checked exception for failures in building or sending an SMS, with the four usual constructors
 * taking a message, a cause, both or neither.
 */
package com.obvevia.sms;

/**
 * Failure while building or sending an SMS.
 */
public class SmsException extends Exception {

    private static final long serialVersionUID = 1L;

    public SmsException() {
        super();
    }

    public SmsException(String message) {
        super(message);
    }

    public SmsException(String message, Throwable cause) {
        super(message, cause);
    }

    public SmsException(Throwable cause) {
        super(cause);
    }
}
