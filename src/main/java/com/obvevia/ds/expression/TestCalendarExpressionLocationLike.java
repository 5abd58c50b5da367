/*
 * Checks that a location-like criterion selects calendar events by their location text. setUp
 * stores three calendars with keys "1" to "3" whose events carry "location 1" to "location 3".
 * Each query block creates a new criteria from the DAO, adds one locationLike expression and
 * checks how many items come back. The cases cover a shared prefix, a capitalised pattern, single
 * digits, a pattern found nowhere, the empty string and null.
 */
package com.obvevia.ds.expression;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.event.Calendar;
import com.funambol.foundation.pdi.event.Event;
import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarItem;

import java.util.List;

import junit.framework.TestCase;

public class TestCalendarExpressionLocationLike extends TestCase {

    /**
     * Rebuilt in each setUp, so queries see only the three calendars added there.
     */
    private CalendarDAO4Test dao = null;
    
	protected void setUp() throws Exception {
		super.setUp();
		this.dao = new CalendarDAO4Test();
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setLocation(new Property("location 1"));
			CalendarItem item1 = dao.newCalendarItemInstance("1", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setLocation(new Property("location 2"));
			CalendarItem item1 = dao.newCalendarItemInstance("2", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setLocation(new Property("location 3"));
			CalendarItem item1 = dao.newCalendarItemInstance("3", cal1);
			dao.addCalendar(item1);
		}
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testLocaltionLink() throws Exception {
		List<CalendarItem> items = null;
		
		items = this.dao.findAllCalendars();
		assertEquals(3, items.size());
		
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike("location"));
			items = criteria1.list();
			assertEquals(3, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			// "Location" is expected to match all three lower-case locations, so matching ignores
			// case.
			criteria1.add(CalendarExpression.locationLike("Location"));
			items = criteria1.list();
			assertEquals(3, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike("1"));
			items = criteria1.list();
			assertEquals(1, items.size());
			// Only the location ending in 1 contains that digit, so the single result must carry
			// key "1".
			assertEquals("1", items.get(0).getKey());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike("2"));
			items = criteria1.list();
			assertEquals(1, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike("3"));
			items = criteria1.list();
			assertEquals(1, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike("AAA"));
			items = criteria1.list();
			assertEquals(0, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike(""));
			items = criteria1.list();
			// The empty pattern matches every location, while null below matches none.
			assertEquals(3, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.locationLike(null));
			items = criteria1.list();
			assertEquals(0, items.size());
		}
	}

}
