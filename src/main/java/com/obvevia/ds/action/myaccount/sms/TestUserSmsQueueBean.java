/*
 * Integration test for UserSmsQueueBean against an HSQL database. setUp stores an awake record for
 * user "guest" and contact CONTACTID through updateAwake. The test then rewrites that record with
 * the second set of values and checks the lookups, and tearDown deletes it by its second contact
 * id. The three steps share the record only through the database. As a result, tearDown finds the
 * record only after testUpdateAndFind has moved it to CONTACTID2; if that move never happens,
 * tearDown's assertNotNull fails.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.UserSmsQueueItem;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import junit.framework.TestCase;

import org.hsqldb.jdbc.jdbcDataSource;

public class TestUserSmsQueueBean extends TestCase {
    /**
     * First set of values, written in setUp. The policy packs a day keyword and a time separated
     * by a comma, which is the form UserSmsQueueAction splits into sendDay and sendTime.
     */
    private final static String STATE = "0";
    private final static String TYPE = "awake";
    private final static String POLICY_OF_SEND_TIME = "before,11:00";
    private final static String CONTENT = "content";
    private final static String CONTACTID = "contactid";
    private final static String  USERNAME = "guest";     
    
    /**
     * Second set of values, written over the first in testUpdateAndFind. Only the contact id,
     * content and policy really change, since TYPE2 and STATE2 equal TYPE and STATE.
     */
    private final static String CONTACTID2 = "contactid2";
    private final static String CONTENT2 = "content2";
    private final static String POLICY_OF_SEND_TIME2 = "before,10:00";
    private final static String TYPE2 = "awake";
    private final static String STATE2 = "0";
    
    private  DataSource getjndiDataSource()
    {
        jdbcDataSource jds = new
        jdbcDataSource();
        jds.setDatabase("jdbc:hsqldb:hsql://localhost/funambol");
        jds.setUser("sa");
        jds.setPassword("");
        
        
        DataSource ds = jds;
        
        return ds;
    }

    public TestUserSmsQueueBean(String arg0) {
        super(arg0);
    }
    @Override
    protected void setUp() throws Exception {
        /*
         * Add record to sendsmsquue
         */
        UserSmsQueueItem item = new UserSmsQueueItem();
        item.setContent(CONTENT);
        item.setContactid(CONTACTID);
        item.setPolicyOfSendTime(POLICY_OF_SEND_TIME);
        item.setState(STATE);
        item.setType(TYPE);
        item.setUsername(USERNAME);
        
        DataSource ds = getjndiDataSource();        
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean(ds);
        // updateAwake is used here to create the record, so it has to store a record that did not
        // exist for this user and contact. The lookup after it confirms that it did.
        userSmsQueueBean.updateAwake(item);
        
        /*
         * Testing if record has been added to the db 
         */
        item = userSmsQueueBean.getSmsQueue(USERNAME, CONTACTID);
        assertNotNull(item);
    }
    @Override
    protected void tearDown() throws Exception {
        /*
         * 删除测试中添加的记录
         */
        
        
        DataSource ds = getjndiDataSource();
        UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean(ds);
        UserSmsQueueItem item = userSmsQueueBean.getSmsQueue(USERNAME, CONTACTID2);
        assertNotNull(item);
        List<UserSmsQueueItem> removelist = new ArrayList<UserSmsQueueItem>();
        removelist.add(item);
        userSmsQueueBean.delete(removelist);
    }
    /**
     *
     *  Test updateAwake and find
     * @throws DSException 
     */
    public void testUpdateAndFind() throws DSException{
         DataSource ds = getjndiDataSource();
        /*
         * Test updateAwake()
         */
         UserSmsQueueBean userSmsQueueBean = new UserSmsQueueBean(ds);
         UserSmsQueueItem item = userSmsQueueBean.getSmsQueue(USERNAME, CONTACTID);
            /*
             * Testing if record has been added to the db 
             */
            assertNotNull(item);
            item.setContent(CONTENT2);
            item.setContactid(CONTACTID2);
            item.setPolicyOfSendTime(POLICY_OF_SEND_TIME2);
            item.setState(STATE2);
            item.setType(TYPE2);
            // After this call the record is looked up by CONTACTID2, so updateAwake must persist
            // the changed contact id along with the other fields.
            userSmsQueueBean.updateAwake(item);
            /*
             * test update successfully
            */
            UserSmsQueueItem item_updated = userSmsQueueBean.getSmsQueue(USERNAME, CONTACTID2);
            assertNotNull(item_updated);
            assertEquals(item_updated.getContent(), CONTENT2);
            assertEquals(item_updated.getPolicyOfSendTime(), POLICY_OF_SEND_TIME2);
            assertEquals(item_updated.getType(), TYPE2);
            assertEquals(item_updated.getState(), STATE2);
            /*
             * Testing queryAll
             */
            DataSource ds1 = getjndiDataSource();
            UserSmsQueueBean userSmsQueueBean1 = new UserSmsQueueBean(ds1);
            List<UserSmsQueueItem> list = userSmsQueueBean1.queryAll(USERNAME);
            // queryAll and queryAwakes are checked only for a non-empty result. The edited record,
            // of type "awake", is expected to appear in both.
            assertTrue(list.size()>0);
            /*
             * Testing queryAwakes
             */
            list = userSmsQueueBean1.queryAwakes(USERNAME);
            assertTrue(list.size()>0);
            
            
    }

}
