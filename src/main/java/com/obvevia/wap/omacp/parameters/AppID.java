package com.obvevia.wap.omacp.parameters;

/**
 * Value of the APPID parameter of an APPLICATION characteristic (OMNA registered application IDs).
 */
public class AppID {

    public static final AppID W5_SyncML_PUSH_Application = new AppID("w5");

    private String value;

    private AppID(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.value;
    }
}
