/*
 * Stand-in for the device-management server's SOAP client-provisioning service (the DM server
 * is not part of this project). DMSoapClientFactory gives an implementation answering from the DS
 * home's inventory file.
 */
package com.obvevia.dm.soap.common;

import com.obvevia.dm.core.DMException;

public interface ClientProvService {

    /**
     * The OMA CP template text of the model for the profile (e.g. "SyncDS"). Manufacturer and model
     * are matched by external id or name, ignoring case.
     *
     * @throws DMException if the inventory has no such template
     */
    public String getOMAClientProvDoc(String manufacturer, String model, String profile) throws DMException;
}
