package com.obvevia.wap.omacp.parameters;

/**
 * Value of the NAP-ADDRTYPE parameter of a NAPDEF characteristic.
 */
public class NAPAddrType {

    public static final NAPAddrType APN = new NAPAddrType("APN");

    private String value;

    private NAPAddrType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
