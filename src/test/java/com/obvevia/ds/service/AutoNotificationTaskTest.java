/*
 * Drives the automatic sync notification service against the shared embedded portal and checks
 * what lands in the SMS outbox. Each test creates its own user, whose phone number is taken from
 * System.nanoTime. It then runs AutoNotificationTask.sendNotification, reads the whole outbox and
 * keeps only the messages addressed to that number, so output left by other tests does not count.
 * The pushes are taken apart with WapPushOutbox and checked octet by octet or as XML. The last
 * test starts both timer plugins and checks that destroy ends their threads.
 */
package com.obvevia.ds.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.funambol.framework.tools.WBXMLTools;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.testsupport.Portal;
import com.obvevia.sms.transport.SmsTransport;
import com.obvevia.wap.push.WapPushOutbox;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.commons.codec.binary.Base64;
import org.apache.struts.action.ActionServlet;
import org.junit.Test;

/**
 * The sync notification service sends a user whose time pattern matches one OMA DS 1.2
 * notification within the hour, and a DS 1.1 phone the SyncML 1.1 one.
 */
public class AutoNotificationTaskTest {

    @Test
    public void matchingUserGetsOneDS12NotificationWithinTheHour() throws Exception {
        // Ensures the shared portal and its temporary DS home are running before any DAO call.
        Portal.get();
        Sync4jUser user = matchingUser();

        // The task runs twice in a row. The second run falls within the same hour and must not
        // send again, so exactly one message is expected.
        new AutoNotificationTask().sendNotification();
        new AutoNotificationTask().sendNotification();

        List<WapPushOutbox.Sms> sent = sentTo(user.getMsisdn());
        assertEquals(1, sent.size());
        // Sending also leaves a last-notification time on the stored user.
        assertNotNull(ActionHelper.getDSAdminDAO().getUser(user.getUsername()).getLastNotification());

        WapPushOutbox.Push push = WapPushOutbox.push(sent.get(0).udh, sent.get(0).ud);
        assertEquals("CE", WapPushOutbox.hex(push.contentType)); // application/vnd.syncml.ds.notification
        assertEquals("AF85", WapPushOutbox.hex(push.headers));   // push.syncml
        // The body starts with a 16-octet MD5 digest, and the notification proper follows it.
        byte[] notification = Arrays.copyOfRange(push.body, 16, push.body.length);
        // version 1.2, ui-mode 0, server initiated, session 1, "otasds"; one sync: 206 of text/x-vcard on ./card
        assertEquals("0308000000" + "0001" + "06" + WapPushOutbox.hex("otasds".getBytes(StandardCharsets.US_ASCII))
                + "10" + "60" + "000007" + "06" + WapPushOutbox.hex("./card".getBytes(StandardCharsets.US_ASCII)),
                WapPushOutbox.hex(notification));
        // Recomputes the digest: MD5 of "otasds:otasds" and MD5 of the notification bytes are each
        // Base64-encoded, joined with "::" and hashed again with MD5, and the result must equal
        // the body's first 16 octets.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        String credentials = Base64.encodeBase64String(md5.digest("otasds:otasds".getBytes(StandardCharsets.US_ASCII)));
        String body = Base64.encodeBase64String(md5.digest(notification));
        assertArrayEquals(md5.digest((credentials + "::" + body).getBytes(StandardCharsets.US_ASCII)),
                Arrays.copyOf(push.body, 16));
    }

    @Test
    public void ds11DeviceGetsASyncML11NotificationFromTheServerUrl() throws Exception {
        Portal.get();
        Sync4jUser user = matchingUser();
        // Device ids carry System.nanoTime, so repeated runs against the same DAO add new devices
        // rather than clash.
        Sync4jDevice device = new Sync4jDevice("IMEI:" + System.nanoTime(), user.getMsisdn(), "Phone");
        // Version 1.1 marks the first device as a DS 1.1 phone, which is what the SyncML 1.1
        // notification is expected for.
        device.setVerDTD("1.1");
        ActionHelper.getDSAdminDAO().addDevice(device);
        ActionHelper.getDSAdminDAO().addPrincipal(new Sync4jPrincipal(user, device));
        // A later principal's DS 1.2 device does not take the first one's place.
        Sync4jDevice later = new Sync4jDevice("IMEI:" + System.nanoTime(), user.getMsisdn(), "Phone");
        later.setVerDTD("1.2");
        ActionHelper.getDSAdminDAO().addDevice(later);
        ActionHelper.getDSAdminDAO().addPrincipal(new Sync4jPrincipal(user, later));

        new AutoNotificationTask().sendNotification();

        List<WapPushOutbox.Sms> sent = sentTo(user.getMsisdn());
        assertEquals(1, sent.size());
        WapPushOutbox.Push push = WapPushOutbox.push(sent.get(0).udh, sent.get(0).ud);
        assertEquals("03020303", WapPushOutbox.hex(push.contentType)); // SyncML 1.1
        String xml = WBXMLTools.wbxmlToXml(push.body, "UTF-8");
        // The alert's target is the first device's id, and its source is the server URL.
        assertTrue(xml, xml.contains("<Target><LocURI>" + device.getDeviceId() + "</LocURI></Target>"
                + "<Source><LocURI>http://m.sync.example/otasds/ds</LocURI></Source>"));
        assertTrue(xml, xml.contains("<Data>206</Data><Item><Source><LocURI>./card</LocURI></Source>"));
    }

    @Test
    public void aUserWithoutPhoneNumberDoesNotStopTheRun() throws Exception {
        Portal.get();
        // This user has the all-wildcard pattern but no phone number, so the run meets it
        // alongside the matching user and must still go on to send that user's message.
        Sync4jUser noPhone = new Sync4jUser("notify" + System.nanoTime(), "secret", null, "Ada", "Byron", new String[0]);
        noPhone.setNotificationTimePattern("*-*-* *:*:* *");
        ActionHelper.getDSAdminDAO().addUser(noPhone);
        Sync4jUser user = matchingUser();

        new AutoNotificationTask().sendNotification();

        assertEquals(1, sentTo(user.getMsisdn()).size());
    }

    @Test
    public void pluginsStopTheirTimersWhenDestroyed() throws Exception {
        // Appends a line that enables the notification daemon to the DS home's config, keeping the
        // old bytes so they can be restored.
        Path config = new File(Portal.get().dsHome(), "config/otasds.properties").toPath();
        byte[] saved = Files.readAllBytes(config);
        Files.write(config, "\nds.daemon.sync.notification.disable=false\n".getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
        AutoNotificationService notification = new AutoNotificationService();
        // A delay of an hour keeps the timers from firing while the test runs.
        notification.setDelay(3600);
        // Takes a snapshot of the timer threads before either plugin starts, so the difference
        // taken afterwards holds only the new ones.
        Set<Thread> timers = timers();
        notification.init(null, null);
        // The config is restored right after init, so later tests see the file unchanged.
        Files.write(config, saved);
        // A ServletContext proxy whose every method answers null; the anonymous ActionServlet
        // below hands it to init.
        ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ServletContext.class}, (proxy, method, args) -> null);
        AutoSendAwakeService awake = new AutoSendAwakeService();
        awake.setDelay(3600);
        awake.init(new ActionServlet() {
            public ServletContext getServletContext() {
                return context;
            }
        }, null);
        Set<Thread> started = timers();
        started.removeAll(timers);
        // Expects one new timer thread for each of the two plugins.
        assertEquals(2, started.size());

        notification.destroy();
        awake.destroy();
        // Each timer gets up to five seconds after destroy to end.
        for (Thread timer : started) {
            timer.join(5000);
            assertFalse(timer.getName(), timer.isAlive());
        }
    }

    /**
     * Finds live threads by name prefix, so it only sees threads named after classes of this
     * service package that start with Auto.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("com.obvevia.ds.service.Auto")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private static Sync4jUser matchingUser() throws Exception {
        Sync4jUser user = new Sync4jUser("notify" + System.nanoTime(), "secret", null, "Ada", "Byron", new String[0]);
        // The number is "139" followed by the leading 8 digits of System.nanoTime, 11 digits in
        // all; sentTo matches on it.
        user.setMsisdn("139" + String.valueOf(System.nanoTime()).substring(0, 8));
        // The pattern is all wildcards, and the tests rely on it matching whatever the time of the
        // run.
        user.setNotificationTimePattern("*-*-* *:*:* *");
        ActionHelper.getDSAdminDAO().addUser(user);
        return user;
    }

    private static List<WapPushOutbox.Sms> sentTo(String msisdn) throws Exception {
        List<WapPushOutbox.Sms> sent = new ArrayList<WapPushOutbox.Sms>();
        // Reads the whole outbox on every call; a missing outbox file yields no messages.
        for (WapPushOutbox.Sms sms : WapPushOutbox.read(SmsTransport.getOutboxFile())) {
            if (msisdn.equals(sms.to)) {
                sent.add(sms);
            }
        }
        return sent;
    }
}
