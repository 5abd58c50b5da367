package com.obvevia.wap.omacp.parameters;

/**
 * Value of the BEARER parameter of a NAPDEF characteristic.
 */
public class Bearer {

    public static final Bearer GSM_GPRS = new Bearer("GSM-GPRS");

    private String value;

    private Bearer(String value) {
        this.value = value;
    }

    /**
     * The parameter of the given value as the OMA CP document writes it; null gives null.
     */
    public static Bearer value(String value) {
        if (value == null) {
            return null;
        }
        if (GSM_GPRS.getValue().equalsIgnoreCase(value.trim())) {
            return GSM_GPRS;
        }
        return new Bearer(value.trim());
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
