/*
 * JUnit 3 tests that run the calendar DAO against a store in a fixed directory for one user and
 * device. testGetAllCalendars expects exactly one stored calendar, with fixed field values. The
 * add and update tests create a calendar keyed by the current milliseconds, read it back through a
 * DAO fetched again from the factory, then remove it and check that it is gone. If an assertion
 * fails before the removal, the extra calendar stays in the store and breaks the count of one
 * expected by testGetAllCalendars.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.event.Calendar;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.CalendarDAOFactory;
import com.obvevia.ds.core.CalendarItem;

import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;

public class TestCalendarDAOImpl extends TestCase {
    /**
     * Together with the device ID, this user name picks which calendar store the factory opens.
     */
    private final static String USERNAME="test111";
    private final static String Default_Device_ID="syncml-phone";
    /**
     * An absolute directory that must already hold the prepared calendar data.
     */
    private final static String Sync_Source_DB_Directory="D:/devuser/Code/OTAS-DS-Workspace/OTAS-DS-Web/metadata/test/calendardb";
    public TestCalendarDAOImpl(String arg0) {
        super(arg0);
    }
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    public void testGetAllCalendars() throws Exception{
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        CalendarDAOFactory factory=CalendarDAOFactory.newInstance(props);
        CalendarDAO dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        List<CalendarItem> result= dao.findAllCalendars();
        assertTrue(result.size()>0);
        // Requires exactly one stored calendar; the check above only requires at least one.
        assertEquals(result.size(), 1);
        for (CalendarItem item : result) {
           // Every field comes back as a string, including numeric ones such as the recurrence
           // type "5".
           assertEquals(item.getVersion(), "1.0");
           assertEquals(item.getAllDayEvent(), "0");
           assertEquals(item.getStart(), "20070529T090000Z");
           assertEquals(item.getEnd(), "20070529T090500Z");
           assertEquals(item.getBody(), "2007");
           assertEquals(item.getCategories(), "MEETING");
           assertEquals(item.getSensitivity(), "PUBLIC");
           assertEquals(item.getSubject(), "aaabbbccc");
           assertEquals(item.getLastModified(), "20070529T193858Z");
           assertEquals(item.getDAlarm(), "20070529T090000Z");
           assertEquals(item.getReminderMinutesBeforeStart(), "0");
           assertEquals(item.getReminderOptions(), "0");
           assertEquals(item.getReminderInterval(), "0");
           assertEquals(item.getReminderRepeatCount(), "0");
           assertEquals(item.getDayOfMonth(), "26");
           assertEquals(item.getInterval(), "1");
           assertEquals(item.getInstance(), "0");
           assertEquals(item.getMonthOfYear(), "7");
           assertEquals(item.getPatternStartDate(), "20070529T090000Z");
           assertEquals(item.getRecurrenceType(), "5");
        }
    }
    
    public void testAddCalendar() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        CalendarDAOFactory factory=CalendarDAOFactory.newInstance(props);
        CalendarDAO dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        // Add a calendar
        String keyID = "" + System.currentTimeMillis();
        Calendar newCalendar = new Calendar();
        newCalendar.getVersion().setPropertyValue("1.2");
        newCalendar.getEvent().getDtStart().setPropertyValue("20060606");
        newCalendar.getEvent().getDtEnd().setPropertyValue("20070707");
        newCalendar.getEvent().getLastModified().setPropertyValue("20061212");
        
        CalendarItem item = dao.newCalendarItemInstance(keyID, newCalendar);
        dao.addCalendar(item);
        
        
        // The DAO is fetched again from the factory before reading back, so the check goes through
        // a fresh DAO rather than the one that wrote.
        dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarItem calendarItem=dao.getCalendarByKey(keyID);
        assertNotNull(calendarItem);
        assertEquals(calendarItem.getVersion(), "1.2");
        assertEquals(calendarItem.getStart(), "20060606");
        assertEquals(calendarItem.getEnd(), "20070707");
        assertEquals(calendarItem.getLastModified(), "20061212");
        // Remove this calendar
        dao.removeCalendar(keyID);
        dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarItem delItem=dao.getCalendarByKey(keyID);
        assertNull(delItem);
    }
    
    public void testUpdateCalendar() throws Exception {
        Properties props = new Properties();
        props.setProperty("sync.db.directory", Sync_Source_DB_Directory);
        CalendarDAOFactory factory=CalendarDAOFactory.newInstance(props);
        CalendarDAO dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        // Add a calendar
        String keyID = "" + System.currentTimeMillis();
        Calendar newCalendar = new Calendar();
        newCalendar.getVersion().setPropertyValue("1.3");
        newCalendar.getEvent().getDtStart().setPropertyValue("11111111");
        newCalendar.getEvent().getDtEnd().setPropertyValue("22222222");
        newCalendar.getEvent().getLastModified().setPropertyValue("33333333");
        
        CalendarItem item = dao.newCalendarItemInstance(keyID, newCalendar);
        // newCalendarItemInstance must keep the key it was given, which the update below relies
        // on.
        assertEquals(item.getKey(), keyID);
        dao.addCalendar(item);
        
        dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarItem calendarItem=dao.getCalendarByKey(keyID);
        assertNotNull(calendarItem);
        assertEquals(calendarItem.getVersion(), "1.3");
        assertEquals(calendarItem.getStart(), "11111111");
        assertEquals(calendarItem.getEnd(), "22222222");
        assertEquals(calendarItem.getLastModified(), "33333333");
        
        // Update it
        newCalendar.getVersion().setPropertyValue("3.1");
        newCalendar.getEvent().getDtStart().setPropertyValue("44444444");
        newCalendar.getEvent().getDtEnd().setPropertyValue("55555555");
        newCalendar.getEvent().getLastModified().setPropertyValue("66666666");
        item = dao.newCalendarItemInstance(keyID, newCalendar);
        assertEquals(item.getKey(), keyID);
        dao.updateCalendar(item);
        
        dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        calendarItem=dao.getCalendarByKey(keyID);
        assertNotNull(calendarItem);
        assertEquals(calendarItem.getVersion(), "3.1");
        assertEquals(calendarItem.getStart(), "44444444");
        assertEquals(calendarItem.getEnd(), "55555555");
        assertEquals(calendarItem.getLastModified(), "66666666");
       
        // Remove this calendar
        dao.removeCalendar(keyID);
        // Removing the calendar restores the store to its single prepared entry.
        dao=factory.getCalendarDAO(USERNAME, Default_Device_ID);
        CalendarItem delItem=dao.getCalendarByKey(keyID);
        assertNull(delItem);
    }
}
