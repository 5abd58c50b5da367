// Stand-in for the DS server framework's base checked exception (com.funambol.framework.core),
// written from this project's calls only.
package com.funambol.framework.core;

public class Sync4jException extends Exception {

    private static final long serialVersionUID = 1L;

    public Sync4jException(String message) {
        super(message);
    }

    public Sync4jException(String message, Throwable cause) {
        super(message, cause);
    }

    public Sync4jException(Throwable cause) {
        super(cause);
    }
}
