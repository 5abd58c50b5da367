// Stand-in for the DS server framework's PDI conversion failure, written from this project's
// calls.
package com.funambol.foundation.pdi.converter;

public class ConverterException extends Exception {

    public ConverterException(String message) {
        super(message);
    }

    public ConverterException(String message, Throwable cause) {
        super(message, cause);
    }
}
