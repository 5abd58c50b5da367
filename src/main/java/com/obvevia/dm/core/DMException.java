package com.obvevia.dm.core;

/**
 * Failure in talking to the device management server or in handling its data.
 */
public class DMException extends Exception {

    private static final long serialVersionUID = 1L;

    public DMException() {
        super();
    }

    public DMException(String message) {
        super(message);
    }

    public DMException(String message, Throwable cause) {
        super(message, cause);
    }

    public DMException(Throwable cause) {
        super(cause);
    }

}
