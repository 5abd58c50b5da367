/*
 * Stand-in for the transport manager of the SMS gateway and serial GSM modem library (not served
 * by any registry): hands out one GSM modem transport per serial port. The transports only write
 * to the outbox file (see SmsTransport).
 */
package com.obvevia.sms.transport;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.transport.gsm.GsmTransport;

import java.util.HashMap;
import java.util.Map;

public class SmsTransportManager {

    private static final SmsTransportManager instance = new SmsTransportManager();

    private Map<String, GsmTransport> gsmSenders = new HashMap<String, GsmTransport>();

    private SmsTransportManager() {
    }

    public static SmsTransportManager getSmsTransportManager() {
        return instance;
    }

    /**
     * @param port the serial port of the modem, such as "COM4"
     */
    public synchronized SmsTransport getGsmSender(String port) throws SmsException {
        if (port == null || port.length() == 0) {
            throw new SmsException("No serial port for the GSM modem");
        }
        GsmTransport transport = this.gsmSenders.get(port);
        if (transport == null) {
            transport = new GsmTransport(port);
            this.gsmSenders.put(port, transport);
        }
        return transport;
    }
}
