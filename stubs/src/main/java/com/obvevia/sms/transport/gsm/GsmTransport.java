/*
 * Stand-in for the serial GSM modem transport of the SMS library (not served by any registry):
 * opens no port and sends nothing; each message goes to the outbox file (see SmsTransport).
 */
package com.obvevia.sms.transport.gsm;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.transport.SmsTransport;

import java.util.Properties;

public class GsmTransport extends SmsTransport {

    public static final String PROPERTY_PORT = "gsm.sms.port";

    private String port;

    public GsmTransport() {
    }

    public GsmTransport(String port) {
        this.port = port;
    }

    public void init(Properties properties) throws SmsException {
        String value = properties.getProperty(PROPERTY_PORT);
        if (value != null && value.trim().length() > 0) {
            this.port = value.trim();
        }
        if (this.port == null) {
            throw new SmsException("No serial port for the GSM modem (" + PROPERTY_PORT + ")");
        }
    }

    protected String getDescription() {
        return "gsm modem " + this.port;
    }
}
