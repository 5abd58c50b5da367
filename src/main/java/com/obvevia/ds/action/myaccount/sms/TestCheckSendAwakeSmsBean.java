/*
 * Integration test for CheckSendAwakeSmsBean against a running admin server and HSQL database.
 * setUp creates a user, a contact whose birthday is tomorrow, and an awake queue record for that
 * contact. The test then sends the reminder through a stub sender and checks the stored last-sent
 * date. tearDown deletes the user and the contacts and asserts that both are gone. The fields
 * carry the user name and contact key from setUp to the test and tearDown, so JUnit's setUp, test,
 * tearDown order is required.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.funambol.admin.util.ClauseTools;
import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSAdminDAOFactory;
import com.obvevia.ds.core.UserSmsQueueItem;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.sms.client.SmsSenderObserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import junit.framework.TestCase;

import org.hsqldb.jdbc.jdbcDataSource;

public class TestCheckSendAwakeSmsBean extends TestCase {
    /**
     * Reminder text passed to the bean; the stub sender never inspects the message it receives.
     */
    private static final String awakeSendContent="awake send content";
    /**
     * Stub SmsSender that records whether a scheduled send happened and sends nothing. Only the
     * overload that takes a send time sets the flag, so the test passes only if sendAwakeSms calls
     * that overload. Every overload returns the same fixed id, and the observer is always null.
     */
    public class SimpleSmsSender implements SmsSender{
        private boolean isSend;
        
        
        
        /* (non-Javadoc)
         * @see com.obvevia.sms.client.SmsSender#send(com.obvevia.sms.SmsMessage, java.lang.String, java.lang.String)
         */
        public String send(SmsMessage message, String to, String from)
                throws SmsException, IOException {
            return "123456";
        }

        /* (non-Javadoc)
         * @see com.obvevia.sms.client.SmsSender#send(com.obvevia.sms.SmsMessage, java.lang.String, java.lang.String, long)
         */
        public String send(SmsMessage message, String to, String from,
                long sendTime) throws SmsException, IOException {
            // This four-argument overload is the only one that marks the message as sent.
            setIsSend(true);
            return "123456";
        }

        /* (non-Javadoc)
         * @see com.obvevia.sms.client.SmsSender#send(com.obvevia.sms.SmsMessage, java.lang.String, java.lang.String, long, int, long)
         */
        public String send(SmsMessage message, String to, String from,
                long sendTime, int retries, long timeout) throws SmsException,
                IOException {
            return "123456";
        }

        /* (non-Javadoc)
         * @see com.obvevia.sms.client.SmsSender#setProperties(java.util.Properties)
         */
        public void setProperties(Properties properties) {
            
        }

        /**
         * @return the isSend
         */
        public boolean getIsSend() {
            return isSend;
        }

        /**
         * @param isSend the isSend to set
         */
        public void setIsSend(boolean isSend) {
            this.isSend = isSend;
        }

        /* (non-Javadoc)
         * @see com.obvevia.sms.client.SmsSender#getObserver()
         */
        public SmsSenderObserver getObserver() {
            return null;
        }

        /* (non-Javadoc)
         * @see com.obvevia.sms.client.SmsSender#setObserver(com.obvevia.sms.client.SmsSenderObserver)
         */
        public void setObserver(SmsSenderObserver observer) {
            
        }
        
    }

    /**
     * Builds a plain HSQLDB data source in server mode with the sa account. Each call creates a
     * new instance, so setUp, the test and tearDown each work through their own.
     */
    private DataSource getjndiDataSource()
    {
        jdbcDataSource jds = new jdbcDataSource();
        
        jds.setDatabase("jdbc:hsqldb:hsql://localhost/funambol");
        jds.setUser("sa");
        jds.setPassword("");
        
        
        DataSource ds = jds;
        
        return ds;
        
    }

    /**
     * Fixture values shared by setUp, the test and tearDown. The username doubles as the password
     * and as the local part of the email address.
     */
    String contact_firstName="coco";
    String contact_lastName = "willy";
    /**
     * Set in setUp to tomorrow's date in yyyy-MM-dd form, so the contact's birthday is one day
     * ahead when the test runs.
     */
    String contact_birthday;
    String contact_phonenumber="13912345678";
    String user_firstName = "Test";
    String user_lastName= "lastname";
    String user_username = "test lastname";
    String user_password = user_username;
    String user_email = user_username + "@mail.example";
    
    /**
     * Key of the contact read back in setUp; the test uses it with the username to find the queue
     * record.
     */
    String contactkey;
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        //先在Funambol中为该测试添加用户        
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080, "admin", "sa");
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        Sync4jUser user=new Sync4jUser(user_username, user_password, user_email, user_firstName, user_lastName, new String[]{});
        // 添加用户
        adminDAO.addUser(user);
        // Reading the user back confirms the add worked before the contact and queue steps depend
        // on it.
        Sync4jUser user1 = adminDAO.getUser(user_username);
        assertNotNull(user1);
        
        //添加contact
        
        String keyID=(new Long(System.currentTimeMillis())).toString();
        // 24*60*60*1000 is 86,400,000 ms, one day, so this is the same time tomorrow.
        Date tomorrow = new Date(new Date().getTime() + (24*60*60*1000));
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        contact_birthday = bartDateFormat.format(tomorrow);
        Contact contact=new Contact();
        
        ContactDAO contactDAO = ActionHelper.getContactDAO(user_username);
        ContactItem item = contactDAO.newContactItemInstance(keyID, contact);
        item.setSifcFirstName(contact_firstName);
        item.setSifcLastName(contact_lastName);
        item.setSifcBirthday(contact_birthday);
        item.setSifcMobileTelephoneNumber(contact_phonenumber);
        
        contactDAO.addContact(item);
        // A fresh DAO reads the contacts back, and the first one returned is taken as the contact
        // just added. This relies on the new user having no other contacts.
        contactDAO = ActionHelper.getContactDAO(user_username);
        List<ContactItem> contacts = contactDAO.findAllContacts();
        assertTrue(contacts.size()>0);

        ContactItem contactItem = contacts.get(0);
        assertNotNull(contactItem);
        
        
        
        //为contact添加提醒
        DataSource ds = this.getjndiDataSource();
        UserSmsQueueBean userSmsQueueBean=new UserSmsQueueBean(ds);
        contactkey = contactItem.getKey();
        // The awake record links the username to the contact key. Reading it back confirms it
        // exists before the test looks it up again.
        userSmsQueueBean.addAwakeRecord(user_username, contactkey);
        UserSmsQueueItem item1 = userSmsQueueBean.getSmsQueue(user_username, contactkey);
        assertNotNull(item1);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        //删除用户
        DSAdminDAOFactory factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080, "admin", "sa");
        DSAdminDAO adminDAO = factory.getDSAdminDAO();
        // The user is deleted before anything else, and the queue and contact checks below run
        // after that deletion.
        adminDAO.deleteUser(user_username);
        Sync4jUser users[] = adminDAO.getUsers(ClauseTools.createClause(
                new String[] {"username"}, // pros
                new String[] {"EQ"}, // operators
                new String[] {user_username}));
        assertNotNull(users);
        assertEquals(0,users.length);
        
        DataSource ds = this.getjndiDataSource();
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean(ds);
        // Asserts that no queue records remain for the username once the user has been deleted.
        List<UserSmsQueueItem> list = userSmsQueueBean.queryAll(user_username);
        assertTrue(list.size()==0);
        //删除contact
        ContactDAO contactDAO = ActionHelper.getContactDAO(user_username);
        List<ContactItem> contacts = contactDAO.findAllContacts();
        // At least one contact must still exist at this point, so the test does not expect
        // deleting the user to remove that user's contacts.
        assertTrue(contacts.size()>0);
        for(ContactItem item:contacts)
        {
            contactDAO.removeContact(item.getKey());
        }
        // A new DAO re-reads the contacts to confirm every one was removed.
        contactDAO = ActionHelper.getContactDAO(user_username);
        contacts = contactDAO.findAllContacts();
        assertTrue(contacts.size()==0);
    }

    /**
     * Test sending record
     * @throws Exception 
     */
    public void testAwakeSend() throws Exception
    {
        DataSource ds = this.getjndiDataSource();
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean(ds);
        UserSmsQueueItem userSmsQueueItem = userSmsQueueBean.getSmsQueue(user_username, contactkey);
        SimpleSmsSender sender=new SimpleSmsSender();
        
        CheckSendAwakeSmsBean checkSendAwakeSmsBean=new CheckSendAwakeSmsBean(sender);
        checkSendAwakeSmsBean.setAwakeSendContent(awakeSendContent);
        checkSendAwakeSmsBean.setDataSource(ds);
        // Sends the reminder for the queue record loaded above. The flag check after it shows
        // whether the scheduled-send overload was used.
        checkSendAwakeSmsBean.sendAwakeSms(userSmsQueueItem);
        
        // 是否发送
        assertTrue(sender.getIsSend());
        
        //发送日期是否为当天
        UserSmsQueueItem item = userSmsQueueBean.getSmsQueue(user_username, contactkey);
        assertNotNull(item.getLastSentTime());
        // The comparison uses yyyy-MM-dd only, so any time on the current day matches.
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today=bartDateFormat.format(new Date());
        String lastsenddate=bartDateFormat.format(item.getLastSentTime());
        assertEquals(today, lastsenddate);
    }
}
