package com.obvevia.cp;

/**
 * Failure in finding or merging an OTA (client provisioning) template.
 */
public class OTAException extends Exception {

    private static final long serialVersionUID = 1L;

    public OTAException() {
        super();
    }

    public OTAException(String message) {
        super(message);
    }

    public OTAException(String message, Throwable cause) {
        super(message, cause);
    }

    public OTAException(Throwable cause) {
        super(cause);
    }

}
