package com.obvevia.ds.form;

/**
 * What the global exception handler keeps in the session for the error page.
 */
public class ErrorFormBean {

    private String message;
    private Exception exception;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

}
