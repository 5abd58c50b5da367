/*
 * A fixed set of AAUTHLEVEL values. The private constructor means only the APPSRV and CLIENT
 * instances exist, and toString returns the value that parm writes into the XML.
 */
package com.obvevia.wap.omacp.parameters;

/**
 * Value of the AAUTHLEVEL parameter of an APPAUTH characteristic.
 */
public class AppAuthLevel {

    public static final AppAuthLevel APPSRV = new AppAuthLevel("APPSRV");

    public static final AppAuthLevel CLIENT = new AppAuthLevel("CLIENT");

    private String value;

    private AppAuthLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
