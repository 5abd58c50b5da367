/*
 * Checks the generic Expression builder against the same on-disk contact store. The first test
 * compares an empty criteria with findAllContacts and fetches every result again by its key. The
 * second builds like expressions on a dotted property path with the default, start and end match
 * modes, and joins two of them with and. Each test opens its own factory and DAO.
 */
package com.obvevia.ds.expression;

import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactDAOFactory;
import com.obvevia.ds.core.ContactItem;

import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestExpression extends TestCase {

	private static final String USERNAME = "testcase1";
	private static final String Default_Device_ID = "syncml-phone";
	private static final String Sync_Source_DB_Directory = "D:/dev/Code/OTAS-DS-Workspace/OTAS-DS-Web/metadata/test/contactdb";
	
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testGetAllContacts() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
		ContactCriteria criteria = dao.createCriteria();
		List<ContactItem> all = dao.findAllContacts();
		List<ContactItem> result = dao.findContacts(criteria);
		// A criteria with nothing added is expected to return every contact, the same 62 that
		// findAllContacts gives.
		assertEquals(62, result.size());
		assertEquals(all.size(), result.size());
		for (ContactItem item : result) {
			String key = item.getKey();
			assertNotNull(key);
			// Each key from the list must resolve back to a contact with the same key and the same
			// first name.
			ContactItem other = dao.getContactByKey(key);
			assertNotNull(other);
			assertEquals(other.getKey(), item.getKey());
			assertNotNull(other.getContact().getName().getFirstName()
					.getPropertyValue());
			// The Object casts make assertEquals use its Object overload and compare the two
			// values with equals.
			assertEquals((Object) other.getContact().getName().getFirstName()
					.getPropertyValue(), (Object) item.getContact().getName()
					.getFirstName().getPropertyValue());
		}
	}
	
	public void testLikeExpression1() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		ContactDAOFactory factory = ContactDAOFactory.newInstance(props);
		ContactDAO dao = factory.getContactDAO(USERNAME, Default_Device_ID);
		ContactCriteria criteria = dao.createCriteria();
		// With no MatchMode, the pattern is expected to give the same two contacts as
		// MatchMode.START does below.
		criteria.add(Expression.like("contact.name.lastName.propertyValueAsString", "何"));
		List<ContactItem> result = dao.findContacts(criteria);
		assertEquals(2, result.size());
		{
			ContactCriteria criteria1 = dao.createCriteria();
			criteria1.add(Expression.like("contact.name.lastName.propertyValueAsString", "何", MatchMode.START));
			result = dao.findContacts(criteria1);
			assertEquals(2, result.size());
		}
		{
			ContactCriteria criteria1 = dao.createCriteria();
			criteria1.add(Expression.like("contact.name.lastName.propertyValueAsString", "雨", MatchMode.END));
			result = dao.findContacts(criteria1);
			assertEquals(1, result.size());
		}
		{
			ContactCriteria criteria1 = dao.createCriteria();
			// 测试多个条件的情况下查询
			criteria1.add(Expression.and(
					Expression.like("contact.name.lastName.propertyValueAsString", "何", MatchMode.START),
					Expression.like("contact.name.lastName.propertyValueAsString", "雨", MatchMode.END)));
			// The end match alone finds one contact, and the and of both expressions also finds
			// one, so that contact's last name both starts with 何 and ends with 雨.
			result = dao.findContacts(criteria1);
			assertEquals(1, result.size());
		}
	}
	
	/**
     * The main program for the TestExpression class test
     *
     * @param args command line arguments
     */
    public static void main(String [] args) {
        TestRunner.run(TestExpression.class);
    }
}
