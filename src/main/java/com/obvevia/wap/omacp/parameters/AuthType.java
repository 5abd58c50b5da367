package com.obvevia.wap.omacp.parameters;

/**
 * Value of the AUTHTYPE parameter of a NAPAUTHINFO characteristic.
 */
public class AuthType {

    public static final AuthType PAP = new AuthType("PAP");

    private String value;

    private AuthType(String value) {
        this.value = value;
    }

    /**
     * The parameter of the given value as the OMA CP document writes it; null gives null.
     */
    public static AuthType value(String value) {
        if (value == null) {
            return null;
        }
        if (PAP.getValue().equalsIgnoreCase(value.trim())) {
            return PAP;
        }
        return new AuthType(value.trim());
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
