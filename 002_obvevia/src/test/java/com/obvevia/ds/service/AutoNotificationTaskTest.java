package com.obvevia.ds.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.testsupport.Portal;
import com.obvevia.sms.transport.SmsTransport;
import com.obvevia.wap.push.WapPushOutbox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

/**
 * Job 15: the sync notification service sends a user whose time pattern matches one OMA DS 1.2
 * notification within the hour.
 */
public class AutoNotificationTaskTest {

    @Test
    public void matchingUserGetsOneDS12NotificationWithinTheHour() throws Exception {
        Portal.get();
        String username = "notify" + System.nanoTime();
        String msisdn = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        Sync4jUser user = new Sync4jUser(username, "secret", null, "Ada", "Byron", new String[0]);
        user.setMsisdn(msisdn);
        user.setNotificationTimePattern("*-*-* *:*:* *");
        ActionHelper.getDSAdminDAO().addUser(user);

        new AutoNotificationTask().sendNotification();
        new AutoNotificationTask().sendNotification();

        List<WapPushOutbox.Sms> sent = new ArrayList<WapPushOutbox.Sms>();
        for (WapPushOutbox.Sms sms : WapPushOutbox.read(SmsTransport.getOutboxFile())) {
            if (msisdn.equals(sms.to)) {
                sent.add(sms);
            }
        }
        assertEquals(1, sent.size());
        assertNotNull(ActionHelper.getDSAdminDAO().getUser(username).getLastNotification());

        WapPushOutbox.Push push = WapPushOutbox.push(sent.get(0).udh, sent.get(0).ud);
        assertEquals("CE", WapPushOutbox.hex(push.contentType)); // application/vnd.syncml.ds.notification
        assertEquals("AF85", WapPushOutbox.hex(push.headers));   // push.syncml
        byte[] notification = Arrays.copyOfRange(push.body, 16, push.body.length);
        // version 1.2, ui-mode 0, server initiated, session 1, "otasds"; one sync: 206 of text/x-vcard on ./card
        assertEquals("0308000000" + "0001" + "06" + WapPushOutbox.hex("otasds".getBytes(StandardCharsets.US_ASCII))
                + "10" + "60" + "000007" + "06" + WapPushOutbox.hex("./card".getBytes(StandardCharsets.US_ASCII)),
                WapPushOutbox.hex(notification));
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        String credentials = Base64.encodeBase64String(md5.digest("otasds:otasds".getBytes(StandardCharsets.US_ASCII)));
        String body = Base64.encodeBase64String(md5.digest(notification));
        assertArrayEquals(md5.digest((credentials + "::" + body).getBytes(StandardCharsets.US_ASCII)),
                Arrays.copyOf(push.body, 16));
    }
}
