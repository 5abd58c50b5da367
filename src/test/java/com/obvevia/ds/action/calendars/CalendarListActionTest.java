/*
 * Stores events straight through the calendar DAO and then reads the day view through a logged-in
 * client. The tests check that each event shows only on its own day and that the day's lunar date
 * appears. One test also checks lunar dates directly, one changes the JVM default zone to see
 * which day a UTC start time falls on, and one checks item fields.
 */
package com.obvevia.ds.action.calendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.funambol.foundation.pdi.event.Calendar;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.NongLi;
import com.obvevia.ds.core.impl.CalendarItemImpl;
import com.obvevia.ds.testsupport.Portal;

import java.util.TimeZone;

import org.junit.Test;

/**
 * The day view: events put in a user's calendar store through the program's own DAO show on their
 * day only, with the day's lunar date.
 */
public class CalendarListActionTest {

    @Test
    public void dayViewShowsTheEventsOfItsDayAndTheLunarDate() throws Exception {
        // Each test logs in as its own user, whose calendar store the DAO of the same name opens.
        Portal.Client client = Portal.get().loggedIn("calday");
        CalendarDAO dao = ActionHelper.getCalendarDAO("calday");
        addEvent(dao, "20240210T090000Z", "Family dinner", "Lakeside Hall");
        addEvent(dao, "20240211T143000Z", "Temple fair", "Ditan Park");

        String first = client.get("/calendar/list.do?time=20240210");
        assertEquals(200, client.status());
        // 10 February 2024 is the first day of the first lunar month, and the day after is the
        // second.
        assertTrue(first.contains("甲辰年正月初一"));
        assertTrue(first.contains("09:00"));
        assertTrue(first.contains("Family dinner"));
        assertTrue(first.contains("Lakeside Hall"));
        // The other day's event must not show, which proves the list is filtered by day.
        assertFalse(first.contains("Temple fair"));

        String second = client.get("/calendar/list.do?time=20240211");
        assertTrue(second.contains("甲辰年正月初二"));
        assertTrue(second.contains("14:30"));
        assertTrue(second.contains("Temple fair"));
        assertTrue(second.contains("Ditan Park"));
        assertFalse(second.contains("Family dinner"));
        // The previous and next day links.
        assertTrue(second.contains("time=20240210"));
        assertTrue(second.contains("time=20240212"));

        // A day with no events shows the empty-list message.
        String empty = client.get("/calendar/list.do?time=20240212");
        assertFalse(empty.contains("Family dinner"));
        assertFalse(empty.contains("Temple fair"));
        assertTrue(empty.contains("No events on this day."));
    }

    @Test
    public void lunarDate() {
        NongLi nongLi = new NongLi();
        assertEquals("甲辰年正月初一", nongLi.getNongLiValue(2024, 2, 10));
        // 2023 had a leap second month, starting on 22 March.
        assertEquals("癸卯年闰二月初一", nongLi.getNongLiValue(2023, 3, 22));
        // The day before the lunar new year is the thirtieth of the twelfth month of the year
        // before.
        assertEquals("癸卯年腊月三十", nongLi.getNongLiValue(2024, 2, 9));
    }

    @Test
    public void dayIsTheServerZonesDayForUtcStartTimes() throws Exception {
        Portal.Client client = Portal.get().loggedIn("calzone");
        addEvent(ActionHelper.getCalendarDAO("calzone"), "20240210T200000Z", "Early tea", "Bund");
        TimeZone zone = TimeZone.getDefault();
        // The default zone is shared by the whole JVM; the finally block puts the old zone back so
        // later tests see it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 20:00 UTC on 10 February is 04:00 on 11 February in Shanghai.
            assertFalse(client.get("/calendar/list.do?time=20240210").contains("Early tea"));
            assertTrue(client.get("/calendar/list.do?time=20240211").contains("Early tea"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void recurrenceFields() {
        Calendar calendar = new Calendar();
        calendar.getEvent().getDtStart().setPropertyValue("20240210T093000Z");
        CalendarItemImpl item = new CalendarItemImpl(null, calendar);
        // The no-end-date flag reads as the string "false" until set.
        assertEquals("false", item.getNoEndDate());
        item.setNoEndDate("true");
        assertEquals("true", item.getNoEndDate());
        assertEquals("09", item.getHourOfDay());
    }

    /**
     * Sets only the start, summary and location of an event, then stores it through the DAO.
     */
    private static void addEvent(CalendarDAO dao, String start, String subject, String location) throws Exception {
        Calendar calendar = new Calendar();
        calendar.getEvent().getDtStart().setPropertyValue(start);
        calendar.getEvent().getSummary().setPropertyValue(subject);
        calendar.getEvent().getLocation().setPropertyValue(location);
        dao.addCalendar(dao.newCalendarItemInstance(null, calendar));
    }
}
