/*
 * Checks that an occurrence-between criterion selects events by their start time. setUp stores
 * five calendars whose events start on consecutive days in August 2007, with the last two sharing
 * key "4", so the test expects four stored items. Each query builds UTC start and end bounds with
 * java.util.Calendar, adds the expression and expects exactly one event, with a given key, inside
 * the range.
 */
package com.obvevia.ds.expression;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.event.Calendar;
import com.funambol.foundation.pdi.event.Event;
import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarItem;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import junit.framework.TestCase;

public class TestCalendarExpressionOccurrenceBetween extends TestCase {

    private CalendarDAO4Test dao = null;
    
	protected void setUp() throws Exception {
		super.setUp();
		this.dao = new CalendarDAO4Test();
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			// Start times carry a Z suffix (UTC), and the query bounds below are built in UTC too.
			event1.setDtStart(new Property("20070801T090000Z"));
			CalendarItem item1 = dao.newCalendarItemInstance("1", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setDtStart(new Property("20070802T090000Z"));
			CalendarItem item1 = dao.newCalendarItemInstance("2", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setDtStart(new Property("20070803T090500Z"));
			CalendarItem item1 = dao.newCalendarItemInstance("3", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setDtStart(new Property("20070804T090000Z"));
			CalendarItem item1 = dao.newCalendarItemInstance("4", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setDtStart(new Property("20070805T090000Z"));
			// Same key "4" as the previous calendar, which is why findAllCalendars is expected to
			// return four items.
			CalendarItem item1 = dao.newCalendarItemInstance("4", cal1);
			dao.addCalendar(item1);
		}
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testLocaltionLink() throws Exception {
		List<CalendarItem> items = null;
		// UTC matches the stored start times, so bound hours compare directly with event hours.
		TimeZone tz = TimeZone.getTimeZone("UTC");
		Locale l = Locale.getDefault();
		
		items = this.dao.findAllCalendars();
		assertEquals(4, items.size());
		
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			java.util.Calendar startTime = java.util.Calendar.getInstance(tz, l);
			// Calendar months count from zero, so month 7 is August, and this bound is 2007-08-01
			// 09:00 UTC.
			startTime.set(2007, 7, 1, 9, 0, 0);
			java.util.Calendar endTime = java.util.Calendar.getInstance(tz, l);
			endTime.set(2007, 7, 2, 9, 0, 0);
			criteria1.add(CalendarExpression.occurrenceBetween(startTime, endTime));
			items = criteria1.list();
			// The range runs from item 1's start to item 2's start. Only item 1 is expected, so
			// item 2, which starts exactly on the end bound, is expected to be left out.
			assertEquals(1, items.size());
			assertEquals("1", items.get(0).getKey());
		}
		
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			java.util.Calendar startTime = java.util.Calendar.getInstance(tz, l);
			startTime.set(2007, 7, 2, 8, 0, 0);
			java.util.Calendar endTime = java.util.Calendar.getInstance(tz, l);
			endTime.set(2007, 7, 3, 9, 0, 0);
			criteria1.add(CalendarExpression.occurrenceBetween(startTime, endTime));
			items = criteria1.list();
			// Starting an hour before item 2 and ending at 09:00 on the 3rd takes in item 2 but
			// not item 3, which starts at 09:05.
			assertEquals(1, items.size());
			assertEquals("2", items.get(0).getKey());
		}
		
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			java.util.Calendar startTime = java.util.Calendar.getInstance(tz, l);
			startTime.set(2007, 7, 3, 9, 0, 0);
			java.util.Calendar endTime = java.util.Calendar.getInstance(tz, l);
			endTime.set(2007, 7, 3, 9, 30, 0);
			criteria1.add(CalendarExpression.occurrenceBetween(startTime, endTime));
			items = criteria1.list();
			// A half-hour window from 09:00 on the 3rd holds item 3's 09:05 start and nothing
			// else.
			assertEquals(1, items.size());
			assertEquals("3", items.get(0).getKey());
		}
		
	}

}
