/*
 * Settings that can render themselves as an SMS message for delivery.
 */
package com.obvevia.ds.ota;

import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsMessage;

public interface PIMSettings {

    public SmsMessage getSmsMessage() throws DSException;

}
