package com.obvevia.wap.omacp.parameters;

/**
 * Value of the PXADDRTYPE parameter of a PXPHYSICAL characteristic.
 */
public class PXAddrType {

    public static final PXAddrType IPV4 = new PXAddrType("IPV4");

    private String value;

    private PXAddrType(String value) {
        this.value = value;
    }

    /**
     * The parameter of the given value as the OMA CP document writes it; null gives null.
     */
    public static PXAddrType value(String value) {
        if (value == null) {
            return null;
        }
        if (IPV4.getValue().equalsIgnoreCase(value.trim())) {
            return IPV4;
        }
        return new PXAddrType(value.trim());
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
