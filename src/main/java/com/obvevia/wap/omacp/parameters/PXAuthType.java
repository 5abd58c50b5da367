package com.obvevia.wap.omacp.parameters;

/**
 * Value of the PXAUTH-TYPE parameter of a PXAUTHINFO characteristic.
 */
public class PXAuthType {

    private String value;

    private PXAuthType(String value) {
        this.value = value;
    }

    /**
     * The parameter of the given value as the OMA CP document writes it; null gives null.
     */
    public static PXAuthType value(String value) {
        if (value == null) {
            return null;
        }
        return new PXAuthType(value.trim());
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
