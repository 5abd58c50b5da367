/*
 * Lists the calendar events that occur within the clock hour containing a given time. getEvents
 * computes that one-hour window in the view's time zone and asks the bound CalendarDAO for
 * matching items through a CalendarCriteria. It wraps each result in a CalendarEvent, keeping the
 * DAO's order. A DAO must be set before use.
 */
package com.obvevia.ds.core;

import com.obvevia.ds.expression.CalendarExpression;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Used to obtain a list of CalendarEvent for some datetime.
 */
public class CalendarView4Day extends CalendarView {

	public CalendarView4Day() {
		super();
	}

	public CalendarView4Day(Calendar time, Locale locale, TimeZone zone) {
		this();
		this.setLocale(locale);
		this.setTimeZone(zone);
		this.setTimeStamp(time);
	}

	private List<CalendarItem> getCalendarDayItems(Date t) 
	throws Exception {
		Calendar time = Calendar.getInstance(this.getTimeZone(), this.getLocale());
		time.setTime(t);
		CalendarCriteria criteria = this.getCalendarDAO().createCriteria();

		// The start is the top of the hour containing t: 14:37:12 gives 14:00:00.000.
		Calendar startTime = Calendar.getInstance(this.getTimeZone(), this.getLocale());
		startTime.setTime(t);
		startTime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		startTime.set(Calendar.MINUTE, 0); // 00 minute
		startTime.set(Calendar.SECOND, 0); // 00 second
		startTime.set(Calendar.MILLISECOND, 0); // 00 milliseconds

		Calendar endTime = Calendar.getInstance(this.getTimeZone(), this.getLocale());
		endTime.setTime(t);
		endTime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		// The add also carries into the date, so 23:40 yields an end of 00:00 on the next day.
		endTime.add(Calendar.HOUR_OF_DAY, 1);   //  Increase one hour
		endTime.set(Calendar.MINUTE, 0); // 00 minute
		endTime.set(Calendar.SECOND, 0); // 00 second
		endTime.set(Calendar.MILLISECOND, 0); // 00 milliseconds
		// Both bounds go to CalendarExpression.occurrenceBetween, which decides how an item's
		// occurrences are compared with them.
		criteria.add(CalendarExpression.occurrenceBetween(startTime, endTime));
		List<CalendarItem> result = this.getCalendarDAO().findCalendars(criteria);
		return result;
	}

	@Override
	public List<CalendarEvent> getEvents(Date time) throws DSException {
		try {
			List<CalendarItem> items = getCalendarDayItems(time);
			
			List<CalendarEvent> events = new ArrayList<CalendarEvent>();

			for (CalendarItem item: items) {
				CalendarEvent event = new CalendarEvent(item);
				events.add(event);
			}
			
			return events;
		}
		catch(Exception ex) {
			// Any failure, including an unset DAO, is rethrown as DSException keeping the original
			// message and cause.
			throw new DSException(ex.getMessage(), ex);
		}
	}
}
