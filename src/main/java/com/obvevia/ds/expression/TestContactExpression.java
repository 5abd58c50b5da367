/*
 * Checks contact search expressions against a contact store on disk for user "testcase1" and
 * device "syncml-phone". Each test builds its own Properties, factory and DAO rather than sharing
 * one from setUp. It then adds a ContactExpression to a new criteria and calls findContacts. The
 * expected counts, such as 62 for a pattern found in every name, depend on the data already in
 * that store, so changing the store means changing these numbers.
 */
package com.obvevia.ds.expression;

import com.funambol.foundation.pdi.contact.Phone;
import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactDAOFactory;
import com.obvevia.ds.core.ContactItem;

import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestContactExpression extends TestCase {

	private static final String USERNAME = "testcase1";
	private static final String Default_Device_ID = "syncml-phone";
	private static final String Sync_Source_DB_Directory = "D:/dev/Code/OTAS-DS-Workspace/OTAS-DS-Web/metadata/test/contactdb";
	
	/**
	 * JUnit 3 constructor; the name passed in selects which test method this instance runs.
	 */
	public TestContactExpression(String arg0) {
		super(arg0);
	}

	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Name-Like查询
	 * @throws Exception
	 */
	public void testNameLikeExpression1() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO("testcase1", Default_Device_ID);
		ContactCriteria criteria = dao.createCriteria();
		criteria.add(ContactExpression.nameLike("何"));
		List<ContactItem> result = dao.findContacts(criteria);
		// Two contacts are expected whose name holds this character, and testContactDetail relies
		// on the same pair.
		assertEquals(2, result.size());
		{
		ContactCriteria criteria1 = dao.createCriteria();
		criteria1.add(ContactExpression.nameLike("Display"));
		result = dao.findContacts(criteria1);
		assertEquals(62, result.size());
		}
		{
		ContactCriteria criteria1 = dao.createCriteria();
		criteria1.add(ContactExpression.nameLike("display"));
		result = dao.findContacts(criteria1);
		// Lower-case "display" is expected to give the same 62 as "Display", so name matching
		// ignores case.
		assertEquals(62, result.size());
		}
		
	}
	
	/**
	 * Phone-Like
	 * @throws Exception
	 */
	public void testPhoneLikeExpression1() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO("testcase1", Default_Device_ID);
		ContactCriteria criteria = dao.createCriteria();
		criteria.add(ContactExpression.phoneLike("0471"));
		List<ContactItem> result = dao.findContacts(criteria);
		// phoneLike here and allLike in the next test, given the same digits, are both expected to
		// find two contacts.
		assertEquals(2, result.size());
	}
	
	/**
	 * all-like
	 * @throws Exception
	 */
	public void testAllLikeExpression1() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO("testcase1", Default_Device_ID);
		ContactCriteria criteria = dao.createCriteria();
		criteria.add(ContactExpression.allLike("0471"));
		List<ContactItem> result = dao.findContacts(criteria);
		assertEquals(2, result.size());
	}
	
	/**
	 * namePYStartWith
	 * @throws Exception
	 */
	public void testPYStartWithExpression1() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO("testcase1", Default_Device_ID);
		{
			ContactCriteria criteria = dao.createCriteria();
			// Takes a char, not a string; the letters 'h' and 'z' are expected to select 5 and 16
			// contacts.
			criteria.add(ContactExpression.namePYStartWith('h'));
			List<ContactItem> result = dao.findContacts(criteria);
			assertEquals(5, result.size());
		}
		{
			ContactCriteria criteria1 = dao.createCriteria();
			criteria1.add(ContactExpression.namePYStartWith('z'));
			List<ContactItem> result = dao.findContacts(criteria1);
			assertEquals(16, result.size());
		}
	}
	
	/**
	 * 得到联系人详细名单
	 * @throws Exception
	 */
	public void testContactDetail() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO("testcase1", Default_Device_ID);
		ContactCriteria criteria = dao.createCriteria();
		criteria.add(ContactExpression.nameLike("何"));
		List<ContactItem> result = dao.findContacts(criteria);
		assertEquals(2, result.size());
		{
			ContactItem item = result.get(0);
			// The value is looked up by a dotted property path. The cast to Phone throws
			// ClassCastException if the value has another type, and a contact with no value at
			// that path fails assertNotNull.
			Phone phone = (Phone)item.getPropertyValue("contact.personalDetail.phone(MobileTelephoneNumber)");
			assertNotNull(phone);
		}
		{
			ContactItem item = result.get(1);
			Phone phone = (Phone)item.getPropertyValue("contact.personalDetail.phone(MobileTelephoneNumber)");
			assertNotNull(phone);
		}
	}
	
	/**
     * The main program for the TestContactExpression class test
     *
     * @param args command line arguments
     */
    public static void main(String [] args) {
        // Runs every test method of this class through the text-mode runner when the class is
        // started as a program.
        TestRunner.run(TestContactExpression.class);
    }

}
