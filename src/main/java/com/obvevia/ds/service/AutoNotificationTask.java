/*
 * Timer task that sends sync notification SMS messages. Each run loads every user and keeps those
 * whose notification time pattern is non-empty, matches the current time and had no notification
 * in the last hour. It sends each of them a message and stores the new notification time through
 * the admin DAO. The message format follows the DTD version of the user's first qualifying device:
 * DS 1.2 by default, DS 1.1 otherwise. Failures are caught per user, and a DSException from a
 * whole run is logged rather than thrown.
 */
package com.obvevia.ds.service;

import com.funambol.admin.util.ClauseTools;
import com.funambol.framework.filter.AllClause;
import com.funambol.framework.notification.NotificationException;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.sms.DS11NotificationMessageBuilderImpl;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.wap.omacp.notification.DS12NotificationMessage;
import com.obvevia.wap.omacp.notification.UIMode;
import com.obvevia.wap.omacp.notification.ds.Alert;
import com.obvevia.wap.omacp.notification.ds.Item;
import com.obvevia.wap.omacp.notification.ds.Meta;
import com.obvevia.wap.omacp.notification.ds.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimerTask;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The TimerTask class which sends DS sync notification SMS to users whose
 * notification time pattern matches the current time.
 *
 */
public class AutoNotificationTask extends TimerTask {

    private static Log log = LogFactory.getLog(AutoNotificationTask.class);

    /**
     * Runs the notification process
     * @see java.util.TimerTask#run()
     */
    public void run() {
        // Only DSException is caught here; failures for single users are already handled inside
        // sendNotification.
        try {
            sendNotification();
        } catch (DSException e) {
            log.error("Failure in running AutoNotification Task.", e);
        }
    }

    /**
     * Decide whether to send out notification.
     *
     * @throws DSException
     */
    public void sendNotification() throws DSException {
        log.debug("Notification process started, processing everyone");

        DSAdminDAO adminDao = ActionHelper.getDSAdminDAO();

        // AllClause selects every user; a null result skips the loop and the run ends after the
        // log lines.
        Sync4jUser[] users = adminDao.getUsers(new AllClause());


        if (users != null) {
            for (Sync4jUser user: users) {
                try {
                    String patternString = user.getNotificationTimePattern();
                    if (StringUtils.isEmpty(patternString)) {
                        continue;
                    }
                    log.debug("Notification Service, User: " + user.getUsername() + ", Time pattern: " + patternString);
                    // A new pattern object per user, parsed from that user's stored rule; only
                    // users whose rule accepts the current time go on.
                    TimePattern pattern = new TimePatternImpl();
                    pattern.setScheduleRule(patternString);
                    if (!pattern.onTime(new Date())) {
                        continue;
                    }
                    // Check last notification time
                    long interval = System.currentTimeMillis();
                    // With no recorded notification, the interval stays at the current epoch time,
                    // far above one hour, so a first notification is always sent once the pattern
                    // matches.
                    if (user.getLastNotification() != null) {
                        interval = interval - user.getLastNotification().getTime();
                    }
                    // 60*60*1000 is one hour in milliseconds. A last notification 30 minutes ago
                    // gives 1,800,000, which is not above 3,600,000, so the user is skipped this
                    // run; 61 minutes ago gives 3,660,000 and a send.
                    if (interval > 60*60*1000) {
                        // No notification within the last hour, send it.
                        this.sendNotification(adminDao, user);
                        // Update user with last notification time.
                        user.setLastNotification(new Date());

                        // The timestamp is written only after the send returned, so a user whose
                        // send threw stays eligible on the next run.
                        adminDao.updateUser(user);
                    }

                } catch (Exception e) {
                    // One failing user is logged and skipped; the users after it still get theirs.
                    log.error("Error in sending notification message to User: " + user.getUsername(), e);
                }
            }
        }

        log.debug("Notification process finished");

    }


    /**
     * Chooses the message format for one user from that user's devices, builds the message and
     * sends it to the user's MSISDN. Principals are found by an exact username match.
     */
    private void sendNotification(DSAdminDAO adminDao, Sync4jUser user) throws DSException {
        log.debug("Sending notification to user: " + user.getUsername());
        // Starts empty rather than null so ArrayUtils.addAll can append each lookup's devices.
        Sync4jDevice[] devices = new Sync4jDevice[0];
        Sync4jPrincipal[] principals = null;


        principals = adminDao.getPrincipals(
                ClauseTools.createClause(new String[] {"username",}, new String[] {"EQ",}, new String[] {user.getUsername(), }));
        // The devices of every qualifying principal are kept, in principal order. Devices whose ID
        // starts with "syncml-phone" are skipped.
        for (Sync4jPrincipal principal: principals) {
            if (!principal.getDevice().getDeviceId().startsWith("syncml-phone")) {
                // Get Sync4jDevice by Sync4jPrincipal
                devices = (Sync4jDevice[]) ArrayUtils.addAll(devices, adminDao.getDevices(
                        ClauseTools.createClause(new String[] {"id",}, new String[] {"EQ",}, new String[] {principal.getDevice().getDeviceId(), })));
            }
        }

        // Copies the collected devices into a list; when the prefix filter leaves no principal,
        // the list is empty and DS 1.2 is used.
        List<Sync4jDevice> targetDevices = new ArrayList<Sync4jDevice>();
        if (devices != null) {
            for (Sync4jDevice device: devices) {
                targetDevices.add(device);
            }
        }

        // Get the first one
        SmsMessage notificationMessage = null;
        if (targetDevices.size() == 0) {
            // Send wbxml notification
            notificationMessage = this.buildDS12Notification();
        } else {
            Sync4jDevice targetDevice = targetDevices.get(0);
            // Only the first device decides. A missing device, a missing DTD version, or a version
            // equal to "1.2" after trimming and ignoring case gives DS 1.2. Any other value, such
            // as "1.1", gives DS 1.1 addressed to that device's ID.
            if (targetDevice == null || targetDevice.getVerDTD() == null || targetDevice.getVerDTD().trim().equalsIgnoreCase("1.2") ) {
                notificationMessage = this.buildDS12Notification();
            } else {
                // DS 1.1
                notificationMessage = this.buildDS11Notification(targetDevice);
            }
        }

        // The return does not throw, so the caller still records the last notification time.
        if (notificationMessage == null) {
            log.error("Could not build DS notification message for User: " + user.getUsername());
            return;
        }

        try {
            // The sender is looked up on every send; SMS and I/O failures become DSException,
            // which the calling loop logs before moving to the next user.
            SmsSender sender = ActionHelper.getSmsSender();
            // Send the notification
            sender.send(notificationMessage, user.getMsisdn(), user.getMsisdn());
            log.info("DS Notification has been sent to User: " + user.getUsername());
        } catch (SmsException e) {
            throw new DSException("Error in sending notification message", e);
        } catch (IOException e) {
            throw new DSException("Error in sending notification message", e);
        }
    }

    /**
     * Builds the DS 1.2 message: protocol version 1.2, unspecified UI mode and session ID 1. The
     * server ID and password come from the global properties, and one alert carries a single item
     * that targets "./card" with vCard type.
     */
    private SmsMessage buildDS12Notification() throws DSException {
        log.info("Building DS 1.2 Notification message");
        DS12NotificationMessage msg = new DS12NotificationMessage();
        // Set version of OMA DS Protocol 1.2
        msg.setProtocolVersion(1.2f);
        msg.setUiMode(UIMode.NOT_SPECIFIE);
        msg.setSessionId(1);
        try {
            Properties props = ActionHelper.getGlobalProperties();
            // getProperty returns null for a missing key, and that null is passed to the message
            // as is.
            msg.setServerId(props.getProperty("ds.daemon.sync.notification.server.id"));
            msg.setServerPw(props.getProperty("ds.daemon.sync.notification.server.password"));
        } catch (IOException e) {
            throw new DSException("Error in reading the DS server identifier and password", e);
        }
        Alert alert = new Alert();
        Item item = new Item();
        Target target = new Target();
        target.setLocURI("./card");
        item.setTarget(target);
        Meta meta = new Meta();
        meta.setType("text/x-vcard");
        item.setMeta(meta);
        // buildDS11Notification uses the same alert data value, 206, so both formats carry the
        // same alert.
        alert.setData(206);
        List<Item> items = new ArrayList<Item>();
        items.add(item);
        alert.setItems(items);
        msg.setAlerts(new Alert[] {alert});
        return msg;
    }

    /**
     * The SyncML 1.1 notification of the same alert as buildDS12Notification's, from the server URL
     * that the phones are provisioned with to the device.
     */
    private SmsMessage buildDS11Notification(Sync4jDevice device) throws DSException {
        log.info("Building DS 1.1 Notification message");
        // Uses the framework's core SyncML classes, fully qualified because the DS 1.2 classes
        // with the same names are imported.
        com.funambol.framework.core.Item item = new com.funambol.framework.core.Item();
        item.setTarget(new com.funambol.framework.core.Target("./card"));
        com.funambol.framework.core.Meta meta = new com.funambol.framework.core.Meta();
        meta.setType("text/x-vcard");
        item.setMeta(meta);
        com.funambol.framework.core.Alert alert = new com.funambol.framework.core.Alert();
        alert.setData(206);
        alert.setItems(new com.funambol.framework.core.Item[] {item});
        try {
            String serverURI = ActionHelper.getGlobalProperties().getProperty("ota.pim.profile.server.url");
            // The builder gets the server URL, the device ID and the one alert.
            // NotificationException and property I/O failures are wrapped in DSException with
            // different messages.
            return new DS11NotificationMessageBuilderImpl().buildMessage(serverURI, device.getDeviceId(),
                    new com.funambol.framework.core.Alert[] {alert});
        } catch (NotificationException e) {
            throw new DSException("Error in building DS 1.1 notification message", e);
        } catch (IOException e) {
            throw new DSException("Error in reading the DS server URL", e);
        }
    }


}
