/*
 * Stand-in for the device-management server's SOAP bean of a manufacturer (the DM server is not
 * part of this project): external id, name and the display name for the asked language.
 */
package com.obvevia.dm.soap.common;

import java.io.Serializable;

public class ManufacturerWS implements Serializable {

    private static final long serialVersionUID = 1L;

    private String externalID;
    private String name;
    private String displayName;

    public ManufacturerWS() {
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
