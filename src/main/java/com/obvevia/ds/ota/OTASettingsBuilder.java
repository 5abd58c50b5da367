/*
 * Contract for builders that produce PIMSettings for a device and deliver them to a phone number,
 * tied to the factory that made them.
 */
package com.obvevia.ds.ota;

import com.obvevia.ds.core.DSException;

/**
 * PIM settings builder
 */
public interface OTASettingsBuilder {

    public OTASettingsBuilderFactory getOTASettingsBuilderFactory();

    public boolean send(String manufacturer, String model, String phoneNumber, String username, String password) throws DSException;

    public PIMSettings build(String manufacturer, String model, String username, String password);
}
