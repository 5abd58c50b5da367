/*
 * Stand-in for the DS server framework's device bean (not served by any registry): a phone known
 * to the sync server. A plain bean, so it travels through XMLEncoder.
 */
package com.funambol.framework.server;

import java.io.Serializable;

/**
 * A bean holding a device's id, description, type, manufacturer, model, MSISDN and DTD version,
 * each kept in a plain field with a getter and a setter and no checks.
 */
public class Sync4jDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceId;
    private String description;
    private String type;
    private String manufacturer;
    private String model;
    private String msisdn;
    private String verDTD;

    public Sync4jDevice() {
    }

    public Sync4jDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    public Sync4jDevice(String deviceId, String description, String type) {
        this.deviceId = deviceId;
        this.description = description;
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getVerDTD() {
        return verDTD;
    }

    public void setVerDTD(String verDTD) {
        this.verDTD = verDTD;
    }
}
