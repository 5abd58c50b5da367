/*
 * Stand-in for the DS server framework's bean (un)marshalling error (not served by any registry).
 */
package com.funambol.framework.tools.beans;

public class BeanException extends Exception {

    private static final long serialVersionUID = 1L;

    public BeanException(String message, Throwable cause) {
        super(message, cause);
    }
}
