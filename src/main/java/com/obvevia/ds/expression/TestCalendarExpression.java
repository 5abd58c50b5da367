/*
 * JUnit 3 tests that run calendar criteria against a calendar store kept in a directory on disk.
 * Each test puts the directory in Properties under sync.db.directory and gets a DAO from
 * CalendarDAOFactory for one user and device. It then adds a single CalendarExpression criterion
 * to a fresh criteria object and asserts how many items findCalendars returns. The tests add no
 * data, so every expected count depends on what that directory already holds.
 */
package com.obvevia.ds.expression;

import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.CalendarDAOFactory;
import com.obvevia.ds.core.CalendarItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * Test Expression for calendar db criterion.
 * 
 * 
 */
public class TestCalendarExpression extends TestCase {

	/**
	 * The username and device ID are passed to getCalendarDAO in every test, so together they
	 * choose the data each count is checked against.
	 */
	private static final String USERNAME = "test222";

	private static final String Default_Device_ID = "syncml-phone";
	
	/**
	 * Absolute local path shared by every test; the expected counts hold only for the data stored
	 * there.
	 */
	private static final String Sync_Source_DB_Directory = "D:/dev/Code/OTAS-DS-Workspace/OTAS-DS-Web/metadata/test/calendardb";
	
	/**
	 * setUp and tearDown only delegate; no shared fixture exists, and each test builds its own
	 * factory, DAO and criteria.
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testContentLikeExpression() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        // Passes only when exactly one stored item satisfies the content criterion built from this
        // text.
        criteria.add(CalendarExpression.contentLike("testContent"));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(1,result.size());
	}
	
	public void testStartLikeExpression() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        // The string is handed over unchanged, and exactly one item must satisfy the resulting
        // start criterion.
        criteria.add(CalendarExpression.startLike("20070726T010000Z"));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(1,result.size());
	}
	
	public void testEndLikeExpression() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        criteria.add(CalendarExpression.endLike("20070726T033000Z"));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(1,result.size());
	}
	
	public void testYearLikeExpression() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        // The pattern has day precision only, so the parsed Date is midnight of that day in the
        // JVM's default time zone.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String sdate="2007-12-12";
		Date date=formatDate.parse(sdate);
        // The criterion receives the whole Date, and exactly one item must match it.
        criteria.add(CalendarExpression.yearLike(date));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(1,result.size());
	}
	
	public void testYearMonthLikeExpression() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String sdate="2007-07-30";
		Date date=formatDate.parse(sdate);
        criteria.add(CalendarExpression.yearMonthLike(date));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(1,result.size());
	}
	
	public void testYearMonthDayLikeExpression() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String sdate="2007-07-26";
		Date date=formatDate.parse(sdate);
        criteria.add(CalendarExpression.yearMonthDayLike(date));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(1,result.size());
	}
	
	public void testYearMonthDayLikeExpressionNull() throws Exception {
		Properties props = new Properties();
		props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
		CalendarDAOFactory factory = CalendarDAOFactory.newInstance(props);
		CalendarDAO dao = factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarCriteria criteria = dao.createCriteria();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		// SimpleDateFormat is lenient by default, so day 34 does not fail to parse. A 30-day month
		// overflows by four days into the next month, and the test expects no item to match the
		// rolled-over day.
		String sdate="2007-06-34";
		Date date=formatDate.parse(sdate);
        criteria.add(CalendarExpression.yearMonthDayLike(date));
        List<CalendarItem> result = dao.findCalendars(criteria);
        assertEquals(0,result.size());
	}
	
	public void testYearMonthDayHourMinuteLikeExpression() throws Exception {
		
	}


}
