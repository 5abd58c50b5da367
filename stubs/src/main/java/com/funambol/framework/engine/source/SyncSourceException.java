/*
 * Stand-in for the DS server framework's sync source failure, written from this project's calls
 * only.
 */
package com.funambol.framework.engine.source;

public class SyncSourceException extends Exception {

    private static final long serialVersionUID = 1L;

    public SyncSourceException(String message) {
        super(message);
    }

    public SyncSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
