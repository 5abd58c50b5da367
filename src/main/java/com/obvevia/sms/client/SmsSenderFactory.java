package com.obvevia.sms.client;

import com.obvevia.sms.SmsException;

import java.util.Properties;

/**
 * Gives the SmsSender configured by the properties (otasds.properties).
 */
public abstract class SmsSenderFactory {

    /**
     * @param properties the configuration; "sms.transport.class" names the transport
     */
    public static SmsSenderFactory newInstance(Properties properties) throws SmsException {
        return new SmsSenderFactoryImpl(properties);
    }

    public abstract SmsSender getSmsSender() throws SmsException;
}
