/*
 * Stand-in for the SMS transports of the SMS gateway and serial GSM modem library (not served by
 * any registry). A transport transmits nothing: each message it is given is appended as one block
 * to the outbox file <DS home>/sms-outbox.txt (time, transport, destination, sender, the send
 * time asked for, and each PDU's data coding, user data header and user data in hex).
 */
package com.obvevia.sms.transport;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.SmsPdu;
import com.obvevia.util.HelperUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public abstract class SmsTransport {

    public static final String OUTBOX_FILE = "sms-outbox.txt";

    private static final Object OUTBOX_LOCK = new Object();

    private static long lastId = System.currentTimeMillis();

    public abstract void init(Properties properties) throws SmsException;

    /**
     * @return how this transport would send, written with each message
     */
    protected abstract String getDescription();

    /**
     * Opens nothing: the outbox is written by send.
     */
    public void connect() throws SmsException, IOException {
    }

    public void disconnect() throws SmsException, IOException {
    }

    public String send(SmsMessage message, String to, String from) throws SmsException, IOException {
        return send(message, to, from, 0L);
    }

    /**
     * @param sendTime the time the message was asked to go out at, 0 for at once
     * @return the identifier of the message
     */
    public String send(SmsMessage message, String to, String from, long sendTime) throws SmsException, IOException {
        if (to == null || to.trim().length() == 0) {
            throw new SmsException("No destination number");
        }
        SmsPdu[] pdus = message.getPdus();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String id;
        synchronized (OUTBOX_LOCK) {
            id = Long.toString(++lastId);
            StringBuilder sb = new StringBuilder();
            sb.append("--- SMS ").append(id).append('\n');
            sb.append("time: ").append(format.format(new Date())).append('\n');
            sb.append("transport: ").append(getDescription()).append('\n');
            sb.append("to: ").append(to.trim()).append('\n');
            sb.append("from: ").append(from == null ? "" : from).append('\n');
            sb.append("send-time: ").append(sendTime <= 0 ? "now" : format.format(new Date(sendTime))).append('\n');
            sb.append("pdus: ").append(pdus.length).append('\n');
            for (int i = 0; i < pdus.length; i++) {
                int dcs = pdus[i].getUserData() == null ? 0 : pdus[i].getUserData().getDcs();
                byte[] ud = pdus[i].getUserData() == null ? null : pdus[i].getUserData().getData();
                sb.append("pdu ").append(i + 1).append(" dcs: ").append(HelperUtil.bytesToHexString(new byte[] {(byte) dcs})).append('\n');
                sb.append("pdu ").append(i + 1).append(" udh: ").append(HelperUtil.bytesToHexString(pdus[i].getUserDataHeaders())).append('\n');
                sb.append("pdu ").append(i + 1).append(" ud: ").append(HelperUtil.bytesToHexString(ud)).append('\n');
            }
            sb.append('\n');
            Writer writer = new OutputStreamWriter(new FileOutputStream(getOutboxFile(), true), StandardCharsets.UTF_8);
            try {
                writer.write(sb.toString());
            } finally {
                writer.close();
            }
        }
        return id;
    }

    /**
     * @return the outbox file in the DS home named by the system property otas.ds.home
     */
    public static File getOutboxFile() throws SmsException {
        String home = System.getProperty("otas.ds.home");
        if (home == null || home.length() == 0) {
            throw new SmsException("The system property otas.ds.home is not set, no SMS outbox");
        }
        return new File(home, OUTBOX_FILE);
    }
}
