/*
 * Drives the running portal's SMS features over HTTP and through its beans, then checks what was
 * written to the sms-outbox.txt file in the DS home. outbox parses that file into Sms records.
 * sentTo keeps only the records appended after a remembered size and addressed to the given
 * numbers, so each test reads outbox().size() before acting and passes that count in afterwards.
 * enroll registers a user with a phone number through the enrollment pages; the write, recovery
 * and birthday tests then log in as that user or send from that number. The birthday test rewrites
 * the shared properties file before its bean runs.
 */
package com.obvevia.ds.action.myaccount.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.funambol.foundation.pdi.contact.Contact;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.UserSmsQueueItem;
import com.obvevia.ds.testsupport.Portal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts.util.MessageResources;
import org.junit.Test;

/**
 * The SMS jobs through the running portal, checked in the SMS outbox of its DS home.
 */
public class SmsJobsTest {

    /** One message of the outbox: its fields and the text of its UCS-2 PDUs put together. */
    private static class Sms {
        /**
         * Named lines of the message, such as to and from, split at the first ": ".
         */
        Map<String, String> fields = new HashMap<String, String>();
        /**
         * Hex of each udh line of the message, in file order, so a two-part message has two
         * entries.
         */
        List<String> udh = new ArrayList<String>();
        /**
         * The decoded user data of every part, appended in order, so a split message reads back as
         * its full text.
         */
        StringBuilder text = new StringBuilder();
    }

    /**
     * A line starting "--- SMS " opens a new message, pdu udh and ud lines fill its parts, and any
     * other "name: value" line becomes a field. Lines before the first header are dropped because
     * sms is still null. A missing file gives an empty list, so a size taken before the first send
     * is 0.
     */
    private static List<Sms> outbox() throws Exception {
        List<Sms> result = new ArrayList<Sms>();
        File file = new File(Portal.get().dsHome(), "sms-outbox.txt");
        if (!file.exists()) {
            return result;
        }
        Sms sms = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            // The header test comes first, so a header line is never stored as a field.
            if (line.startsWith("--- SMS ")) {
                sms = new Sms();
                result.add(sms);
            } else if (sms != null && line.matches("pdu \\d+ udh: .*")) {
                sms.udh.add(line.substring(line.indexOf(": ") + 2));
            } else if (sms != null && line.matches("pdu \\d+ ud: .*")) {
                // Two hex digits make one byte, so "0041" gives bytes 00 41, which UTF-16BE reads
                // as "A". Halving the length drops an odd trailing digit.
                String hex = line.substring(line.indexOf(": ") + 2);
                byte[] data = new byte[hex.length() / 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                sms.text.append(new String(data, StandardCharsets.UTF_16BE));
            } else if (sms != null && line.contains(": ")) {
                // Only the first ": " splits the line, so a value that contains ": " stays whole.
                sms.fields.put(line.substring(0, line.indexOf(": ")), line.substring(line.indexOf(": ") + 2));
            }
        }
        return result;
    }

    /**
     * The messages written since the outbox held before, to the given numbers only: other jobs of
     * the running portal (held pushes, the birthday service) write to the outbox too.
     */
    private static List<Sms> sentTo(int before, String... numbers) throws Exception {
        // before must not exceed the current count, or subList throws IndexOutOfBoundsException.
        List<Sms> all = outbox();
        List<Sms> result = new ArrayList<Sms>();
        for (Sms sms : all.subList(before, all.size())) {
            // Matches the to field exactly and keeps outbox order, which the tests rely on when
            // they check recipients by index.
            if (java.util.Arrays.asList(numbers).contains(sms.fields.get("to"))) {
                result.add(sms);
            }
        }
        return result;
    }

    /**
     * Three requests in this order: the input page, the check code image, then the form post,
     * whose captcha answer comes from c.checkCode(). The password is secret1, which the tests log
     * in with.
     */
    private static void enroll(Portal.Client c, String username, String phoneNumber) throws Exception {
        c.get("/enrollment/enrollInput.do");
        c.getBytes("/checkcode.do");
        c.post("/enrollment/enroll.do", "username", username, "password", "secret1", "passwordAgain", "secret1",
                "firstName", "Ann", "lastName", "Lee", "email", "ann@example.com", "phoneNumber", phoneNumber,
                "manufacturer", "NOKIA", "model", "N95", "jcaptcha_response", c.checkCode());
    }

    @Test
    public void writeSmsSendsToEveryRecipient() throws Exception {
        Portal.Client c = Portal.get().client();
        enroll(c, "smswriter", "13700000011");
        c.login("smswriter", "secret1");

        int before = outbox().size();
        // With an empty text the page must show the prompt, and neither number may receive a
        // message.
        String page = c.post("/sms/doWriteSms.do", "phoneNumbers", "Ann <13800001111>,13900002222", "contentTxt", "");
        assertTrue(page, page.contains("Enter the text of the message."));
        assertEquals(0, sentTo(before, "13800001111", "13900002222").size());

        // 80 characters: more than one SMS holds, so two concatenated parts.
        String text = "Happy new year! \u65b0\u5e74\u5feb\u4e50 " + "01234567890123456789012345678901234567890123456789012345678";
        // The literal is 16 characters of "Happy new year! ", 4 Chinese characters, a space and 59
        // digits, which makes 80. A UCS-2 message holds 70 characters alone and 67 per part with
        // the concatenation header, so 80 splits into two parts.
        assertEquals(80, text.length());
        // "Ann <13800001111>" must yield the number inside the angle brackets, and the comma
        // separates the recipients.
        page = c.post("/sms/doWriteSms.do", "phoneNumbers", "Ann <13800001111>,13900002222", "contentTxt", text);
        assertTrue(page, page.contains("The message has been sent."));
        List<Sms> sent = sentTo(before, "13800001111", "13900002222");
        // One message per recipient, in the order the numbers were given.
        assertEquals(2, sent.size());
        assertEquals("13800001111", sent.get(0).fields.get("to"));
        assertEquals("13900002222", sent.get(1).fields.get("to"));
        for (Sms sms : sent) {
            // The sender is the enrolled user's phone number, not the username.
            assertEquals("13700000011", sms.fields.get("from"));
            assertEquals(text, sms.text.toString());
            assertEquals(2, sms.udh.size());
            // The two dots leave the reference byte free. The last two bytes require part 1 of 2,
            // then part 2 of 2.
            assertTrue(sms.udh.get(0), sms.udh.get(0).matches("050003..0201"));
            assertTrue(sms.udh.get(1), sms.udh.get(1).matches("050003..0202"));
        }
        try {
            // Called directly with "Ann 13800001111", a name and number without angle brackets,
            // the bean must throw DSException instead of sending.
            new WriteSmsBean(ActionHelper.getSmsSender()).SendSms(text, "Ann 13800001111", "13700000011");
            fail();
        } catch (DSException e) {
        }

        // A contact file the store cannot read gives the error page, not an empty list.
        File contacts = new File(Portal.get().dsHome(), "db/contact/smswriter");
        contacts.mkdirs();
        Files.write(new File(contacts, "1_1").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        page = c.get("/sms/selectContacts.do");
        assertTrue(page, page.contains("The request could not be completed."));
    }

    @Test
    public void recoveryCodeSentIsTheOneAccepted() throws Exception {
        Portal.Client c = Portal.get().client();
        // The username is the phone number itself, which the recovery page is given below.
        enroll(c, "13700000022", "13700000022");

        int before = outbox().size();
        // The number is given with a +86 prefix, but the message must go to the bare number.
        String page = c.post("/password/judgeNumber.do", "phoneNumber", "+8613700000022");
        List<Sms> sent = sentTo(before, "13700000022");
        assertEquals(1, sent.size());
        assertEquals("13700000022", sent.get(0).fields.get("to"));
        // The code is the run of non-space characters between "code is " and a period.
        Matcher m = Pattern.compile("code is (\\S+)\\.").matcher(sent.get(0).text);
        assertTrue(sent.get(0).text.toString(), m.find());
        String code = m.group(1);

        // Appending x turns the real code into a wrong one.
        page = c.post("/password/validationNumber.do", "validateNumber", code + "x");
        assertTrue(page, page.contains("The recovery code is wrong."));
        page = c.post("/password/validationNumber.do", "validateNumber", code);
        assertTrue(page, page.contains("Choose a new password"));
        page = c.post("/password/changePassword.do", "password1", "newpass1", "password2", "newpass1");
        assertTrue(page, page.contains("Your password has been changed."));
        // Checks the stored web password in the admin DAO, not just the confirmation page.
        assertEquals("newpass1", ActionHelper.getDSAdminDAO().getUser("13700000022").getWebpassword());

        // A new client has its own session, so the code used above must be refused there. Changing
        // the password without a validated code gets the same refusal.
        page = Portal.get().client().post("/password/validationNumber.do", "validateNumber", code);
        assertTrue(page, page.contains("The recovery code is wrong."));
        page = Portal.get().client().post("/password/changePassword.do", "password1", "p2", "password2", "p2");
        assertTrue(page, page.contains("The recovery code is wrong."));
    }

    @Test
    public void birthdayReminderSentTheDayBeforeAndOnce() throws Exception {
        Portal p = Portal.get();
        // Send at 00:00, so the reminder goes out now whatever the time of the run.
        File config = new File(p.dsHome(), "config/otasds.properties");
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(config)) {
            props.load(in);
        }
        props.setProperty("com.obvevia.ds.action.myaccount.sms.ActoSendAwake.hour", "0");
        props.setProperty("com.obvevia.ds.action.myaccount.sms.ActoSendAwake.minute", "0");
        // store writes back every property loaded above, so the file's other settings survive the
        // rewrite.
        try (OutputStream out = new FileOutputStream(config)) {
            props.store(out, null);
        }

        Portal.Client c = p.client();
        enroll(c, "smsbirthday", "13700000033");
        // Tomorrow as MM-dd from now plus 24 hours: a run on March 14 gives "03-15", so the
        // birthday below is 1990-03-15.
        String tomorrow = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        ContactDAO dao = ActionHelper.getContactDAO("smsbirthday");
        ContactItem contact = dao.newContactItemInstance("bd" + System.currentTimeMillis(), new Contact());
        contact.setSifcFirstName("Bob");
        contact.setSifcLastName("Chen");
        contact.setSifcBirthday("1990-" + tomorrow);
        contact.setSifcMobileTelephoneNumber("13912345678");
        dao.addContact(contact);
        // The key is read back from the store, where this contact is the user's only one at this
        // point.
        String key = dao.findAllContacts().get(0).getKey();

        UserSmsQueueBean queue = new UserSmsQueueBean();
        // The reminder is bound to the username and contact key, and getSmsQueue later finds it by
        // the same pair.
        queue.addAwakeRecord("smsbirthday", key);
        CheckSendAwakeSmsBean bean = new CheckSendAwakeSmsBean(ActionHelper.getSmsSender());
        bean.setResources(MessageResources.getMessageResources("ApplicationResources"));

        int before = outbox().size();
        // true means a message was sent. It must go to the contact's mobile, come from the user's
        // own number and quote the birthday.
        assertTrue(bean.sendAwakeSms(queue.getSmsQueue("smsbirthday", key)));
        List<Sms> sent = sentTo(before, "13912345678");
        assertEquals(1, sent.size());
        assertEquals("13912345678", sent.get(0).fields.get("to"));
        assertEquals("13700000033", sent.get(0).fields.get("from"));
        assertTrue(sent.get(0).text.toString(), sent.get(0).text.toString().contains("1990-" + tomorrow));

        UserSmsQueueItem item = queue.getSmsQueue("smsbirthday", key);
        // A new bean given the re-read item must refuse, and the count for the number stays at 1,
        // so a reminder goes out once even across bean instances.
        CheckSendAwakeSmsBean again = new CheckSendAwakeSmsBean(ActionHelper.getSmsSender());
        again.setResources(MessageResources.getMessageResources("ApplicationResources"));
        assertFalse(again.sendAwakeSms(item));
        assertEquals(1, sentTo(before, "13912345678").size());

        // Born on January 1: reminded on December 31, the day before, across the new year.
        ContactItem newYear = dao.newContactItemInstance("bd1" + System.currentTimeMillis(), new Contact());
        newYear.setSifcFirstName("Eve");
        newYear.setSifcBirthday("1990-01-01");
        newYear.setSifcMobileTelephoneNumber("13912345679");
        dao.addContact(newYear);
        queue.addAwakeRecord("smsbirthday", newYear.getKey());
        CheckSendAwakeSmsBean dec31 = new CheckSendAwakeSmsBean(ActionHelper.getSmsSender());
        dec31.setResources(MessageResources.getMessageResources("ApplicationResources"));
        // Fixing today at 2025-12-31 makes the January 1 birthday fall on the next day, across the
        // year boundary.
        dec31.setCurrentdate(new SimpleDateFormat("yyyy-MM-dd").parse("2025-12-31"));
        assertTrue(dec31.sendAwakeSms(queue.getSmsQueue("smsbirthday", newYear.getKey())));
        assertEquals(1, sentTo(before, "13912345679").size());

        // Editing the reminder keeps it bound to its contact.
        c.login("smsbirthday", "secret1");
        // sendDay and sendTime become the policy "birthday,08:30". The form carries no contact id,
        // yet the stored one must stay.
        c.post("/sms/doQueue.do", "method", "edit", "userSmsQueueId", item.getId(), "phoneNumbers", "13912345678",
                "sendDay", "birthday", "sendTime", "08:30", "state", "0");
        assertEquals(key, queue.getSmsQueue(item.getId()).getContactid());
        assertEquals("birthday,08:30", queue.getSmsQueue(item.getId()).getPolicyOfSendTime());
    }

    /**
     * Another user can neither see, edit nor close a reminder; closing none is refused too.
     */
    @Test
    public void reminderOnlyForItsOwner() throws Exception {
        Portal p = Portal.get();
        Portal.Client owner = p.loggedIn("queueowner");
        Portal.Client other = p.loggedIn("queueother");
        UserSmsQueueBean queue = new UserSmsQueueBean();
        // A new reminder for contact c1 starts with policy "before,11:00" and state "0", which the
        // checks below rely on.
        queue.addAwakeRecord("queueowner", "c1");
        String id = queue.getSmsQueue("queueowner", "c1").getId();

        // Another user's id gets the same message as no id at all, both for viewing and for the
        // edit form.
        String page = other.get("/sms/queue.do?method=view&userSmsQueueId=" + id);
        assertTrue(page, page.contains("No reminder was chosen."));
        page = other.get("/sms/queue.do?method=edit&userSmsQueueId=" + id);
        assertTrue(page, page.contains("No reminder was chosen."));
        // The page of this edit is not checked; only the stored policy is, and it must still be
        // the default.
        other.post("/sms/doQueue.do", "method", "edit", "userSmsQueueId", id, "phoneNumbers", "13900000000",
                "sendDay", "birthday", "sendTime", "09:00", "state", "0");
        assertEquals("before,11:00", queue.getSmsQueue(id).getPolicyOfSendTime());
        // The other user's delete is refused, and the state stays "0".
        page = other.post("/sms/doQueue.do", "method", "delete", "userSmsQueueId", id);
        assertTrue(page, page.contains("No reminder was chosen."));
        assertEquals("0", queue.getSmsQueue(id).getState());

        // A delete with no userSmsQueueId is refused even for the owner.
        page = owner.post("/sms/doQueue.do", "method", "delete");
        assertTrue(page, page.contains("No reminder was chosen."));
        // The owner's delete sets the state to "1". The row stays, since getSmsQueue still finds
        // it.
        owner.post("/sms/doQueue.do", "method", "delete", "userSmsQueueId", id);
        assertEquals("1", queue.getSmsQueue(id).getState());
    }
}
