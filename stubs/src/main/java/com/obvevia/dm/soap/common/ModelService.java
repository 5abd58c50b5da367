/*
 * Stand-in for the device-management server's SOAP model service (the DM server is not part of
 * this project). DMSoapClientFactory gives an implementation answering from the DS home's
 * inventory file.
 */
package com.obvevia.dm.soap.common;

import com.obvevia.dm.core.DMException;

import java.util.List;

public interface ModelService {

    public List<ManufacturerWS> getManufacturers() throws DMException;

    /**
     * Manufacturers with the display name for the language and country (falling back to the
     * language alone, then to the plain name).
     */
    public List<ManufacturerWS> getDecoratorManufacturers(String language, String country) throws DMException;

    public List<ModelWS> getModels(String manufacturerExternalID) throws DMException;

    /**
     * The model, or null if the manufacturer has no such model.
     */
    public ModelWS getModel(String modelExternalID, String manufacturerExternalID) throws DMException;
}
