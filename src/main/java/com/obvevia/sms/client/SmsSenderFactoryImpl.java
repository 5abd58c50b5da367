/*
 * Senders here each hold the factory's properties and send a message in four steps: call getPdus
 * on it, build a fresh transport by reflection from the configured class, take a numeric id from a
 * shared counter, then deliver. A send that is due now is delivered on the caller's thread, and
 * failures reach the caller. A later send is queued on one daemon timer shared by all senders, and
 * its failures are only logged. Delivery connects, sends and disconnects on each attempt and
 * retries after a fixed wait. It then tells the observer, if one is set, that the message was sent
 * or failed.
 */
package com.obvevia.sms.client;

import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.transport.SmsTransport;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Gives senders that hand each message to the transport named by "sms.transport.class" (a class
 * with a public constructor taking no argument, given the properties through init): at once, or
 * at the send time asked for.
 */
public class SmsSenderFactoryImpl extends SmsSenderFactory {

    /**
     * newTransport trims the value of this key; when the key is absent it uses the default class
     * name below.
     */
    public static final String PROPERTY_TRANSPORT_CLASS = "sms.transport.class";

    public static final String DEFAULT_TRANSPORT_CLASS = "com.obvevia.sms.transport.mtone.MToneTransport";

    private static Log log = LogFactory.getLog(SmsSenderFactoryImpl.class);

    /** Holds the messages to be sent later; shared by every sender. */
    private static final Timer timer = new Timer(SmsSenderFactoryImpl.class.getName(), true);

    /**
     * Ids come from incrementAndGet on this counter, so the first id is the class load time in
     * milliseconds plus one, and each later send gets the next number.
     */
    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    private Properties properties;

    /**
     * Null is allowed: setProperties on each new sender turns it into an empty Properties, so the
     * default transport is used.
     */
    public SmsSenderFactoryImpl(Properties properties) {
        this.properties = properties;
    }

    public SmsSender getSmsSender() throws SmsException {
        // A new sender on each call, with no observer until setObserver is called.
        SmsSender sender = new TransportSmsSender();
        sender.setProperties(this.properties);
        return sender;
    }

    /**
     * Holds no transport between sends; every send builds, inits and uses its own.
     */
    private static class TransportSmsSender implements SmsSender {

        private Properties properties = new Properties();

        private SmsSenderObserver observer;

        /**
         * A send time of 0 is always in the past, so the message goes now, with one attempt and no
         * wait.
         */
        public String send(SmsMessage message, String to, String from) throws SmsException, IOException {
            return send(message, to, from, 0L, 0, 0L);
        }

        public String send(SmsMessage message, String to, String from, long sendTime) throws SmsException, IOException {
            return send(message, to, from, sendTime, 0, 0L);
        }

        /**
         * Returns the id at once; for a held message that is before delivery, so a later failure
         * only reaches the log and the observer.
         */
        public String send(final SmsMessage message, final String to, final String from, final long sendTime,
                final int retries, final long timeout) throws SmsException, IOException {
            // Building the PDUs first reports a bad message to the caller, even when sent later.
            message.getPdus();
            // Built and initialised before any scheduling, so a missing or misconfigured transport
            // class fails the call itself, even for a later send.
            final SmsTransport transport = newTransport();
            final String messageId = Long.toString(lastId.incrementAndGet());
            // A send time equal to or before now delivers on this thread, and its exceptions
            // propagate to the caller.
            if (sendTime <= System.currentTimeMillis()) {
                deliver(transport, messageId, message, to, from, sendTime, retries, timeout);
            } else {
                log.info("SMS " + messageId + " to " + to + " is held until " + new Date(sendTime));
                // The timer's single thread runs held sends one after another, so a send that
                // sleeps between retries delays later ones; as a daemon thread it does not keep
                // the JVM running for sends not yet due.
                timer.schedule(new TimerTask() {
                    public void run() {
                        // The catch keeps exceptions from leaving run, because an exception thrown
                        // out of a TimerTask ends the timer's thread and no later held send would
                        // run.
                        try {
                            deliver(transport, messageId, message, to, from, sendTime, retries, timeout);
                        } catch (Exception e) {
                            log.error("Failure in sending SMS " + messageId + " to " + to, e);
                        }
                    }
                }, new Date(sendTime));
            }
            return messageId;
        }

        private void deliver(SmsTransport transport, String messageId, SmsMessage message, String to,
                String from, long sendTime, int retries, long timeout) throws SmsException, IOException {
            // Makes retries + 1 attempts in all: with retries 2, attempts 0, 1 and 2 run, with a
            // wait after each of the first two failures; a negative retries acts like 0.
            for (int attempt = 0; ; attempt++) {
                try {
                    // Connection is opened anew on each attempt. The finally closes it even when
                    // send throws, but a failed connect skips disconnect.
                    transport.connect();
                    try {
                        transport.send(message, to, from, sendTime);
                    } finally {
                        transport.disconnect();
                    }
                    // The observer is read at delivery time, so one set after a held send but
                    // before it is due is still told.
                    if (this.observer != null) {
                        this.observer.sent(messageId, message, to);
                    }
                    return;
                } catch (Exception e) {
                    if (attempt < retries) {
                        log.warn("Failure in sending SMS " + messageId + ", trying again", e);
                        try {
                            // A timeout of 0 retries at once.
                            Thread.sleep(timeout);
                        } catch (InterruptedException ie) {
                            // Restores the interrupt flag; later sleeps then throw at once, so the
                            // remaining retries run without waiting.
                            Thread.currentThread().interrupt();
                        }
                        continue;
                    }
                    // Told before the exception is rethrown, so for a held send the observer hears
                    // of the failure and the timer task logs it as well.
                    if (this.observer != null) {
                        this.observer.failed(messageId, message, to, e);
                    }
                    // SmsException and IOException keep their type for the caller; any other
                    // exception is wrapped in an SmsException with its message and cause.
                    if (e instanceof SmsException) {
                        throw (SmsException) e;
                    }
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                    throw new SmsException(e.getMessage(), e);
                }
            }
        }

        private SmsTransport newTransport() throws SmsException {
            // Trimming lets the class name carry stray spaces from the properties file.
            String className = this.properties.getProperty(PROPERTY_TRANSPORT_CLASS, DEFAULT_TRANSPORT_CLASS).trim();
            try {
                // Needs a public constructor with no argument; a class that is missing, not an
                // SmsTransport or whose constructor throws ends up in the wrapping catch below.
                SmsTransport transport = (SmsTransport) Class.forName(className).getDeclaredConstructor().newInstance();
                transport.init(this.properties);
                return transport;
            } catch (SmsException e) {
                // An SmsException thrown by init passes through unchanged, keeping the transport's
                // own message.
                throw e;
            } catch (Exception e) {
                throw new SmsException("Could not create the SMS transport " + className + ", cause: " + e.getMessage(), e);
            }
        }

        public void setProperties(Properties properties) {
            // Null becomes an empty Properties, so newTransport's getProperty never sees a null
            // table and falls back to the default class.
            this.properties = properties == null ? new Properties() : properties;
        }

        public SmsSenderObserver getObserver() {
            return this.observer;
        }

        public void setObserver(SmsSenderObserver observer) {
            // Null turns notices off; deliver checks for it before each call.
            this.observer = observer;
        }
    }
}
