/*
 * Checks that CalendarItemImpl returns an event's summary, start and end through getSubject,
 * getStart and getEnd exactly as they were set on an in-memory Calendar.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.event.Calendar;
import com.obvevia.ds.core.CalendarItem;

import junit.framework.TestCase;

public class TestCalendarItem extends TestCase {

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * The start is a UTC date-time string and the end is plain text ("abc"), so passing shows the
     * getters hand back stored text without parsing or checking it.
     */
    public void testGetPropertyValueAsString() throws Exception {
        String testValue1 = "abc";
        String testValue2 = "20070627T132400Z";
        String testValue3 = "abc";
        Calendar calendar = new Calendar();
        calendar.getEvent().getSummary().setPropertyValue(testValue1);
        calendar.getEvent().getDtStart().setPropertyValue(testValue2);
        calendar.getEvent().getDtEnd().setPropertyValue(testValue3);
        CalendarItem item = new CalendarItemImpl("1", calendar);
        String v1 = item.getSubject();
        String v2 = item.getStart();
        String v3 = item.getEnd();
        assertEquals(testValue1, v1);
        assertEquals(testValue2, v2);
        assertEquals(testValue3, v3);
    }
    
}
