/*
 * Checks that a content-like criterion on a calendar DAO selects events by their summary text.
 * setUp fills a new test DAO with five calendars, each holding one event whose summary is the text
 * searched. The test then builds one criteria object per query, adds a single contentLike
 * expression and checks the size and keys of the list it returns. The cases cover case folding,
 * substrings inside words and Chinese text, and the different outcomes of an empty pattern and a
 * null one.
 */
package com.obvevia.ds.expression;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.event.Calendar;
import com.funambol.foundation.pdi.event.Event;
import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarItem;

import java.util.List;

import junit.framework.TestCase;

public class TestCalendarExpressionContentLike extends TestCase {

    /**
     * Replaced in every setUp call, so each test method sees only the calendars added there.
     */
    private CalendarDAO4Test dao = null;
    
	protected void setUp() throws Exception {
		super.setUp();
		this.dao = new CalendarDAO4Test();
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setSummary(new Property("description 1"));
			CalendarItem item1 = dao.newCalendarItemInstance("1", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setSummary(new Property("description 2"));
			CalendarItem item1 = dao.newCalendarItemInstance("2", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setSummary(new Property("description 3"));
			CalendarItem item1 = dao.newCalendarItemInstance("3", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setSummary(new Property("会议 A"));
			CalendarItem item1 = dao.newCalendarItemInstance("4", cal1);
			dao.addCalendar(item1);
		}
		{
			Calendar cal1 = new Calendar();
			Event event1 = new Event();
			cal1.setEvent(event1);
			event1.setSummary(new Property("会议 B"));
			// This item reuses key "4". The test expects findAllCalendars to return four items, so
			// a second add under the same key leaves a single calendar stored for that key.
			CalendarItem item1 = dao.newCalendarItemInstance("4", cal1);
			dao.addCalendar(item1);
		}
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testLocaltionLink() throws Exception {
		List<CalendarItem> items = null;
		
		items = this.dao.findAllCalendars();
		// Four, not five, because the last two calendars share key "4".
		assertEquals(4, items.size());
		
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.contentLike("description"));
			items = criteria1.list();
			assertEquals(3, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			// An upper-case pattern is expected to match the same three lower-case summaries, so
			// matching ignores case.
			criteria1.add(CalendarExpression.contentLike("DESCRIPTION"));
			items = criteria1.list();
			assertEquals(3, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			// Only "description 1" contains the digit 1, so exactly one item, keyed "1", is
			// expected.
			criteria1.add(CalendarExpression.contentLike("1"));
			items = criteria1.list();
			assertEquals(1, items.size());
			assertEquals("1", items.get(0).getKey());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.contentLike("2"));
			items = criteria1.list();
			assertEquals(1, items.size());
			assertEquals("2", items.get(0).getKey());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.contentLike("3"));
			items = criteria1.list();
			assertEquals(1, items.size());
			assertEquals("3", items.get(0).getKey());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.contentLike("AAA"));
			items = criteria1.list();
			assertEquals(0, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			// An empty pattern is expected to match every stored calendar, including the Chinese
			// summary.
			criteria1.add(CalendarExpression.contentLike(""));
			items = criteria1.list();
			assertEquals(4, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			// A null pattern, unlike the empty one, is expected to match nothing.
			criteria1.add(CalendarExpression.contentLike(null));
			items = criteria1.list();
			assertEquals(0, items.size());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			criteria1.add(CalendarExpression.contentLike("会议"));
			items = criteria1.list();
			// Both Chinese summaries were added under key "4", so one item is expected even though
			// both contain this text.
			assertEquals(1, items.size());
			assertEquals("4", items.get(0).getKey());
		}
		{
			CalendarCriteria criteria1 = this.dao.createCriteria();
			// A single character taken from inside the word is enough to match.
			criteria1.add(CalendarExpression.contentLike("议"));
			items = criteria1.list();
			assertEquals(1, items.size());
			assertEquals("4", items.get(0).getKey());
		}
		
	}

}
