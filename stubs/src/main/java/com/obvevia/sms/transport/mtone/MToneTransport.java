/*
 * Stand-in for the HTTP SMS gateway transport of the SMS library (not served by any registry):
 * calls no gateway; each message goes to the outbox file (see SmsTransport).
 */
package com.obvevia.sms.transport.mtone;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.transport.SmsTransport;

import java.util.Properties;

public class MToneTransport extends SmsTransport {

    private String url;

    public void init(Properties properties) throws SmsException {
        this.url = properties.getProperty("mtone.sms.URL");
    }

    protected String getDescription() {
        return this.url == null ? "gateway" : "gateway " + this.url;
    }
}
