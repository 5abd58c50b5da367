/*
 * Builds OmaCPPimSettings from the username and password only; manufacturer and model are accepted
 * but not used.
 */
package com.obvevia.ds.ota;

public class SimpleOTASettingsBuilder extends AbstractOTASettingsBuilder
        implements OTASettingsBuilder {

    SimpleOTASettingsBuilder(OTASettingsBuilderFactory factory) {
        super(factory);
    }

    @Override
    public PIMSettings build(String manufacturer, String model,
            String username, String password) {
        return new OmaCPPimSettings(username, password);
    }

}
