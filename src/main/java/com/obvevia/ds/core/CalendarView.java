/*
 * Base for calendar views that hold a reference timestamp, a locale and a time zone, and list
 * events for a given time through a CalendarDAO. The locale and time zone stay at the JVM defaults
 * until set. Each navigation method copies the timestamp into a new Calendar in the view's zone
 * and locale, then shifts or sets one field, so the stored timestamp never changes. setTimeStamp
 * must be called before any navigation; subclasses supply getEvents.
 */
package com.obvevia.ds.core;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarView {

	private CalendarDAO calendarDAO = null;

	private Locale locale = Locale.getDefault();

	private TimeZone timeZone = TimeZone.getDefault();

	/**
	 * Null until setTimeStamp is called, and every navigation method dereferences it.
	 */
	private Calendar timeStamp = null;

	/**
	 * @return Returns the locale.
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @param locale
	 *            The locale to set.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @return Returns the timeZone.
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * @param timeZone
	 *            The timeZone to set.
	 */
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * @return Returns the timeStamp.
	 */
	public Calendar getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @param timeStamp
	 *            The timeStamp to set.
	 */
	public void setTimeStamp(Calendar timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * @return the CalendarDAO instance for CalendarView.
	 */
	public CalendarDAO getCalendarDAO() {
		return this.calendarDAO;
	}

	public void setCalendarDAO(CalendarDAO calendarDAO) {
		this.calendarDAO = calendarDAO;
	}

	public Calendar getNextDay() {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		now.add(Calendar.DATE, 1);
		return now;
	}

	public Calendar getPrevDay() {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		now.add(Calendar.DATE, -1);
		return now;
	}

	public Calendar getNextMonth() {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		// Calendar.add keeps the day inside the target month: 31 January plus one month gives the
		// last day of February.
		now.add(Calendar.MONTH, 1);
		return now;
	}

	public Calendar getPrevMonth() {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		now.add(Calendar.MONTH, -1);
		return now;
	}

	public Calendar getNextWeek() {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		// Adding one WEEK_OF_MONTH moves the date forward seven days, crossing into the next month
		// when needed.
		now.add(Calendar.WEEK_OF_MONTH, 1);
		return now;
	}

	public Calendar getPrevWeek() {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		now.add(Calendar.WEEK_OF_MONTH, -1);
		return now;
	}

	public Calendar getAppointDay(int daynow) {
		Calendar now = Calendar.getInstance(getTimeZone(), getLocale());
		now.setTime(getTimeStamp().getTime());
		// The default Calendar is lenient, so an out-of-range day rolls over: 32 in a 31-day month
		// gives the 1st of the next month, and 0 gives the last day of the previous one.
		now.set(Calendar.DATE, daynow);
		return now;
	}

	/**
	 * Obtain a list of calendar events.
	 *
	 * @return a list of CalendarEvent objects.
	 */
	public abstract List<CalendarEvent> getEvents(Date time) throws DSException;
}
