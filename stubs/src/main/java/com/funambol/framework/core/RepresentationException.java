// Stand-in for the DS server framework's SyncML representation error (an invalid message object),
// written from this project's calls only.
package com.funambol.framework.core;

public class RepresentationException extends Sync4jException {

    private static final long serialVersionUID = 1L;

    public RepresentationException(String message) {
        super(message);
    }
}
