package com.obvevia.sms.client;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;

import java.io.IOException;
import java.util.Properties;

/**
 * Sends short messages. Every send returns the identifier given to the message.
 */
public interface SmsSender {

    /**
     * Sends the message to the destination now.
     */
    public String send(SmsMessage message, String to, String from) throws SmsException, IOException;

    /**
     * Sends the message at sendTime (milliseconds since the epoch); a time already past sends now.
     */
    public String send(SmsMessage message, String to, String from, long sendTime) throws SmsException, IOException;

    /**
     * As {@link #send(SmsMessage, String, String, long)}, trying again up to retries times when the
     * transport fails, waiting timeout milliseconds between tries.
     */
    public String send(SmsMessage message, String to, String from, long sendTime, int retries, long timeout)
            throws SmsException, IOException;

    public void setProperties(Properties properties);

    public SmsSenderObserver getObserver();

    public void setObserver(SmsSenderObserver observer);
}
