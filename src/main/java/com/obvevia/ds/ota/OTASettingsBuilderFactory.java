/*
 * Creates OTA settings builders that share one SMS transport. Because the constructor is private,
 * newInstace is the only way to get a factory, and it sets the transport before returning. Each
 * builder reads the transport through this factory when it sends.
 */
package com.obvevia.ds.ota;

import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.transport.SmsTransport;
import com.obvevia.sms.transport.SmsTransportManager;

public class OTASettingsBuilderFactory {

    private SmsTransport smsTransport;

    private OTASettingsBuilderFactory() {}

    public static OTASettingsBuilderFactory newInstace() throws DSException {
        OTASettingsBuilderFactory factory = new OTASettingsBuilderFactory();
        SmsTransportManager transportManager = SmsTransportManager.getSmsTransportManager();
        try {
            // A GSM sender for the fixed name "COM4"; an SmsException here becomes a DSException
            // and no factory is returned.
            factory.setSmsTransport(transportManager.getGsmSender("COM4"));
        } catch (SmsException e) {
            throw new DSException(e);
        }
        return factory;
    }

    public SmsTransport getSmsTransport() {
        return smsTransport;
    }

    public void setSmsTransport(SmsTransport smsTransport) {
        this.smsTransport = smsTransport;
    }

    public OTASettingsBuilder getOTASettingsBuilder() {
        // A new builder on each call, all sharing this factory and its transport.
        return new SimpleOTASettingsBuilder(this);
    }
}
