package com.obvevia.ds.core;

/**
 * The checked exception of the DS portal's data access and actions.
 */
public class DSException extends Exception {

    private static final long serialVersionUID = 1L;

    public DSException() {
        super();
    }

    public DSException(String message) {
        super(message);
    }

    public DSException(String message, Throwable cause) {
        super(message, cause);
    }

    public DSException(Throwable cause) {
        super(cause);
    }

}
