/*
 * Stand-in for the DS server framework's content transformation failure, written from this
 * project's calls only.
 */
package com.funambol.framework.engine.transformer;

public class TransformerException extends Exception {

    private static final long serialVersionUID = 1L;

    public TransformerException(String message) {
        super(message);
    }

    public TransformerException(String message, Throwable cause) {
        super(message, cause);
    }
}
