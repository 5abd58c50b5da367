/*
 * Sends provisioning settings by SMS. send asks the subclass's build for a PIMSettings and takes
 * the transport from the factory given at construction. It then pushes the settings' message to
 * one phone number, so subclasses only supply build.
 */
package com.obvevia.ds.ota;

import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.transport.SmsTransport;

import java.io.IOException;

public abstract class AbstractOTASettingsBuilder implements OTASettingsBuilder {

    private OTASettingsBuilderFactory factory = null;

    protected AbstractOTASettingsBuilder(OTASettingsBuilderFactory factory) {
        this.factory = factory;
    }

    public OTASettingsBuilderFactory getOTASettingsBuilderFactory() {
        return this.factory;
    }

    public boolean send(String manufacturer, String model, String phoneNumber,
            String username, String password) throws DSException {
        PIMSettings settings = this.build(manufacturer, model, username, password);
        SmsTransport transport = this.getOTASettingsBuilderFactory().getSmsTransport();
        try {
            transport.connect();
            // Disconnect sits in the finally block so a failed send still closes the transport; a
            // failure in connect skips it.
            try {
                transport.send(settings.getSmsMessage(), phoneNumber, null);
            } finally {
                transport.disconnect();
            }
        } catch (SmsException e) {
            throw new DSException(e);
        } catch (IOException e) {
            throw new DSException(e);
        }
        // True is returned only when no exception occurred; SMS and I/O failures surface as
        // DSException instead.
        return true;
    }

    public abstract PIMSettings build(String manufacturer, String model,
            String username, String password);

}
