package com.obvevia.sms.client;

import com.obvevia.sms.SmsMessage;

/**
 * Told by an SmsSender what became of each message once it was handed to the transport.
 */
public interface SmsSenderObserver {

    public void sent(String messageId, SmsMessage message, String to);

    public void failed(String messageId, SmsMessage message, String to, Exception cause);
}
