/*
 * Evaluates comparison expressions directly on a one-entry map built by v, and one calendar
 * criterion through a test calendar DAO. The number cases pass only if values compare numerically.
 * The less and greater cases check that the item's value is the left side of the comparison.
 */
package com.obvevia.ds.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import com.funambol.foundation.pdi.event.Calendar;
import com.funambol.foundation.pdi.event.Event;
import com.obvevia.ds.core.CalendarCriteria;

import org.junit.Test;

/**
 * The comparing criteria as the DAOs' criteria evaluate them on an item's property "v".
 */
public class ComparisonExpressionTest {

    @Test
    public void numbersCompareByValue() {
        // As strings "5" would sort after "20", yet 5 must lie between 1 and 20. The bounds are
        // inclusive, so 9 is within 9 to 10.
        assertTrue(new BetweenExpression("v", 1, 20).evaluate(v(5)));
        assertTrue(new BetweenExpression("v", 9, 10).evaluate(v(9)));
        // 10 >= 9 must hold, although "10" sorts before "9" as text.
        assertTrue(new GeExpression("v", 9).evaluate(v(10)));
        assertFalse(new GtExpression("v", 10).evaluate(v(2)));
        assertTrue(new LeExpression("v", 10).evaluate(v(2)));
    }

    @Test
    public void lessAndGreaterKeepTheirSides() {
        // "b" <= "a" is false; a reversed comparison would give true.
        assertFalse(new LeExpression("v", "a").evaluate(v("b")));
        // With bound "A" and the third argument true, "b" must still not count as less or equal.
        assertFalse(new LeExpression("v", "A", true).evaluate(v("b")));
        assertFalse(new LtExpression("v", "a").evaluate(v("b")));
        assertFalse(new LtExpression("v", "A", true).evaluate(v("b")));
        // Both comparisons are strict, so neither 5 < 5 nor 5 > 5 holds.
        assertFalse(new LtExpression("v", 5).evaluate(v(5)));
        assertFalse(new GtExpression("v", 5).evaluate(v(5)));
    }

    @Test
    public void ilikeIgnoresCaseInItsMatchMode() {
        assertTrue(new IlikeExpression("v", "ABC", MatchMode.START).evaluate(v("abcdef")));
        // START needs the text at the beginning; "def" only ends "abcdef".
        assertFalse(new IlikeExpression("v", "def", MatchMode.START).evaluate(v("abcdef")));
    }

    @Test
    public void minuteFindsTheEventSpanningIt() throws Exception {
        Calendar calendar = new Calendar();
        Event event = calendar.getEvent();
        event.getDescription().setPropertyValue("2024");
        // A one-hour event, 09:00 to 10:00 UTC on 2024-02-10.
        event.getDtStart().setPropertyValue("20240210T090000Z");
        event.getDtEnd().setPropertyValue("20240210T100000Z");
        event.getRecurrencePattern().setMonthOfYear(2);
        event.getRecurrencePattern().setDayOfMonth(10);
        CalendarDAO4Test dao = new CalendarDAO4Test();
        dao.addCalendar(dao.newCalendarItemInstance("1", calendar));
        CalendarCriteria criteria = dao.createCriteria();
        java.util.Calendar minute = java.util.Calendar.getInstance();
        // Calendar months count from zero, so 1 is February, and 09:30 falls inside the event.
        minute.set(2024, 1, 10, 9, 30);
        criteria.add(CalendarExpression.yearMonthDayHourMinuteLike(minute.getTime()));
        assertEquals(1, criteria.list().size());
    }

    /**
     * A singleton map holding the value under "v", the property every expression here reads.
     */
    private static Map<String, Object> v(Object value) {
        return Collections.singletonMap("v", value);
    }
}
