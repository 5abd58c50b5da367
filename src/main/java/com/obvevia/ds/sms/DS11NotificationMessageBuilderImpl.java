package com.obvevia.ds.sms;

import com.funambol.framework.core.Alert;
import com.funambol.framework.core.CmdID;
import com.funambol.framework.core.Constants;
import com.funambol.framework.core.Cred;
import com.funambol.framework.core.Item;
import com.funambol.framework.core.Meta;
import com.funambol.framework.core.RepresentationException;
import com.funambol.framework.core.SessionID;
import com.funambol.framework.core.Source;
import com.funambol.framework.core.SyncBody;
import com.funambol.framework.core.SyncHdr;
import com.funambol.framework.core.SyncML;
import com.funambol.framework.core.Target;
import com.funambol.framework.notification.NotificationException;
import com.funambol.framework.tools.WBXMLTools;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implement the Syncml 1.1 Notification Message builder
 */
public class DS11NotificationMessageBuilderImpl {

	/**
	 * Custom logging system.
	 */
	private static Log logger =
			LogFactory.getLog(DS11NotificationMessageBuilderImpl.class);

	/**
	 * Build the message notification by using given info.
	 * 
	 * @param serverURI - The uri of the server
	 * @param deviceId - The device id
	 * @param alerts - The alerts
	 * @return the new message notification
	 */
	public Message buildMessage(final String serverURI,
			final String deviceId,
			final Alert[] alerts)
			throws NotificationException {

		/* Find sessionID */
		SessionID sessId = new SessionID("1");

        /* Find msgID */
        String msgId = "1";

        // The target is the device and the source is the server. The session and message IDs are
        // fixed at "1", and no response URI, credentials or meta are sent.
        Target target = new Target(deviceId);
        Source source = new Source(serverURI);

        String respURI = null;

        /*
         * Create the auth info
         */
        Cred cred   = null;

    	/*
    	 * Create the meta info
    	 */
        Meta meta = null;

        /* Header */
    	SyncHdr header = new SyncHdr(
                Constants.DTD_1_1,
                Constants.PROT_1_1,
                sessId,
                msgId,
                target,
                source,
                respURI,
                false,
                cred,
                meta);

    	/*
         * Create the SyncBody
         */
    	SyncBody body = new SyncBody(alerts, true);

        /*
         * Fix alerts
         */
        this.fixAlerts(alerts);

        SyncML syncMLMessage = null;
		try {
			syncMLMessage = new SyncML(header, body);
		} catch (RepresentationException e) {
			throw new NotificationException("Error while creating the xml messsage", e);
		}
        // Debug the outgoing message
        if (logger.isTraceEnabled()) {
            String xmlMsg = SyncMLUtil.toXML(syncMLMessage);
            logger.trace("Outgoing notification xml message: " + xmlMsg);
        }

        byte[] out = null;
        try {
			// Any failure during WBXML conversion is rethrown as NotificationException.
			out =  WBXMLTools.toWBXML(syncMLMessage);
		} catch (Exception e) {
			throw new NotificationException("Error while converting the xml messsage in WBXML", e);
		}

        return new Message(Message.Type.STANDARD_1_1_NOTIFICATION_MESSAGE_TYPE, out);
	}

    /**
     * Adds data to alerts if missing: source, target and cmd ID.
     *
     * @param alerts the alerts to fix
     */
    private void fixAlerts(final Alert[] alerts) {

        // A null or empty alert array is left untouched.
        if (alerts == null || alerts.length == 0) {
            return;
        }

        int cont = 0;
        String targetURI = null;
        String sourceURI = null;
        Item item = null;
        Target t = null;
        Source s = null;

        ArrayList items = null;

        for (Alert alert: alerts) {

            items = alert.getItems();

            // These are reset for each alert so that values from the previous alert do not carry
            // over.
            targetURI = null;
            sourceURI = null;
            item = null;
            t = null;
            s = null;

            if (items != null && items.size() > 0) {

                // Only the first item of each alert is examined.
                item = (Item)items.get(0);

                t = item.getTarget();
                if (t != null) {
                    targetURI = t.getLocURI();
                }

                s = item.getSource();

                // An item that has a target but no source gets that target URI as its source, and
                // its target is cleared.
                if (s == null && targetURI != null) {
                    item.setSource(new Source(targetURI));
                    item.setTarget(null);
                }
            }

            // Command IDs run 1, 2, 3 in array order. They replace any existing ID and are set
            // even on alerts without items.
            alert.setCmdID(new CmdID(String.valueOf(++cont)));
        }
    }
}
