/*
 * Stand-in for the device-management server's SOAP bean of a phone model (the DM server is not
 * part of this project): external id, name and icon image.
 */
package com.obvevia.dm.soap.common;

import java.io.Serializable;

public class ModelWS implements Serializable {

    private static final long serialVersionUID = 1L;

    private String externalID;
    private String name;
    private byte[] iconImage;

    public ModelWS() {
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getIconImage() {
        return iconImage;
    }

    public void setIconImage(byte[] iconImage) {
        this.iconImage = iconImage;
    }
}
