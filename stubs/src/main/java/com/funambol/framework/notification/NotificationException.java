// Stand-in for the DS server framework's notification error, written from this project's calls only.
package com.funambol.framework.notification;

import com.funambol.framework.core.Sync4jException;

public class NotificationException extends Sync4jException {

    private static final long serialVersionUID = 1L;

    public NotificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
