/*
 * Integration test for UserSmsQueueDAO against an HSQLDB server database. setUp inserts an awake
 * queue item for user guest and contact contactid. testupdateandfind moves that item to contactid2
 * with new content, policy, type and state. tearDown deletes it by looking it up under contactid2.
 * The steps rely on this order: if the update is not reached, tearDown's lookup finds nothing and
 * its assertion fails.
 */
package com.obvevia.ds.core;

import java.util.List;

import javax.sql.DataSource;

import junit.framework.TestCase;

import org.hsqldb.jdbc.jdbcDataSource;

public class TestUserSmsQueueDAO extends TestCase {

	private static final String STATE = "0";
	private static final String TYPE = "awake";
	private static final String POLICY_OF_SEND_TIME = "before,11:00";
	private static final String CONTENT = "content";
	private static final String CONTACTID = "contactid";
	private static final String USERNAME = "guest";
	
	private static final String CONTACTID2 = "contactid2";
	private static final String CONTENT2 = "content2";
	private static final String POLICY_OF_SEND_TIME2 = "before,10:00";
	private static final String TYPE2 = "awake";
	private static final String STATE2 = "0";
	
	private static final String PHONENUMBER = "10000000000";
	
	/**
	 * Builds a new data source on each call, so each DAO in this class gets its own instead of
	 * sharing one.
	 */
	private DataSource getjndiDateSource(){
		jdbcDataSource jds = new jdbcDataSource();
		jds.setDatabase("jdbc:hsqldb:hsql://localhost/funambol");
		jds.setUser("sa");
		jds.setPassword("");
		DataSource ds = jds;
		return ds;
	}
	protected void setUp() throws Exception {
		super.setUp();
		
		DataSource ds = this.getjndiDateSource();
		UserSmsQueueDAO dao = new UserSmsQueueDAO(ds);
		UserSmsQueueItem item = new UserSmsQueueItem();
		item.setUsername(USERNAME);
		item.setContactid(CONTACTID);
		item.setContent(CONTENT);
		item.setPolicyOfSendTime(POLICY_OF_SEND_TIME);
		item.setType(TYPE);
		item.setState(STATE);
		
		dao.add(item);
		// Reading the row back by contact right after add confirms the insert before the test body
		// runs.
		UserSmsQueueItem item1 = dao.findAwakesByContactid(USERNAME, CONTACTID);
		assertNotNull(item1);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		
		DataSource ds = this.getjndiDateSource();
		UserSmsQueueDAO dao = new UserSmsQueueDAO(ds);
		// This lookup uses contactid2, which only the update in testupdateandfind sets.
		UserSmsQueueItem item = dao.findAwakesByContactid(USERNAME, CONTACTID2);
		assertNotNull(item);
		dao.delete(item.getId());
		UserSmsQueueItem item1 = dao.findAwakesByContactid(USERNAME, CONTACTID2);
		assertNull(item1);
	}

	
	public void testupdateandfind() throws DSException{
		DataSource ds = this.getjndiDateSource();
		UserSmsQueueDAO dao = new UserSmsQueueDAO(ds);
		UserSmsQueueItem item = dao.findAwakesByContactid(USERNAME, CONTACTID);
		assertNotNull(item);
		item.setContactid(CONTACTID2);
		item.setContent(CONTENT2);
		item.setPolicyOfSendTime(POLICY_OF_SEND_TIME2);
		item.setType(TYPE2);
		item.setState(STATE2);

		// After the update, the item must be found under contactid2, and each changed field must
		// read back as it was set.
		dao.update(item);
		UserSmsQueueItem item1 = dao.findAwakesByContactid(USERNAME, CONTACTID2);
		assertNotNull(item1);
		assertEquals(item1.getContent(), CONTENT2);
		assertEquals(item1.getPolicyOfSendTime(), POLICY_OF_SEND_TIME2);
		assertEquals(item1.getType(), TYPE2);
		assertEquals(item1.getState(), STATE2);
		
		// A second DAO on a new data source checks that the updated row is seen by a separate DAO.
		// Each find variant must return at least one row for guest.
		DataSource ds1 = this.getjndiDateSource();
		UserSmsQueueDAO dao1 = new UserSmsQueueDAO(ds1);
		
		List<UserSmsQueueItem> list = dao1.find(USERNAME);
		assertTrue(list.size()>0);
		list = dao1.findAll(USERNAME);
		assertTrue(list.size()>0);
		list = dao1.findAllAwakes(USERNAME);
		assertTrue(list.size()>0);
		list = dao1.findAwakes(USERNAME);
		assertTrue(list.size()>0);
		UserSmsQueueItem item2 = dao1.findAwakesByContactid(USERNAME, CONTACTID2);
		assertNotNull(item2);
		// The item added in setUp sets no phone number, so this lookup must return an empty list.
		list = dao1.findByPhoneNumber(USERNAME, PHONENUMBER);
		assertTrue(list.size()==0);
	}

}
