package com.obvevia.ds.core;

import com.funambol.foundation.pdi.event.Calendar;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Storage contract for calendar items of one store. The key is what identifies an item in the get,
 * update and remove calls.
 */
public interface CalendarDAO {

	public String getCharset();

	public void setCharset(String charset);

	public TimeZone getTimezone();

	public void setTimezone(TimeZone timezone);

	public Locale getLocale();

	public void setLocale(Locale locale);

	public void setSyncDAOManager(SyncDAOManager manager);

	public SyncDAOManager getSyncDAOManager();

	public CalendarItem getCalendarByKey(String key)
	throws Exception;

	public void updateCalendar(CalendarItem calendar)
	throws Exception;

	public void addCalendar(CalendarItem calendar)
	throws Exception;

	/**
	 * Load all calendars in the store.
	 *
	 * @return a list of calendars.
	 * @throws Exception
	 */
	public List<CalendarItem> findAllCalendars()
	throws Exception;


	/**
	 * Load all calendars in the store.
	 *
	 * @return a list of calendars.
	 * @throws Exception
	 */
	public List<CalendarItem> loadAllCalendars()
	throws Exception;


	/**
	 * Builds this store's item type from a key and a Calendar value. Its failures are reported as
	 * DSException.
	 */
	public CalendarItem newCalendarItemInstance(String key, Calendar value) throws DSException;

	public void removeCalendar(String key)
	throws Exception;

	/**
	 * Create a CalendarCriteria
	 */
	public CalendarCriteria createCriteria();


	/**
	 * Find calendars
	 */
	public List<CalendarItem> findCalendars(CalendarCriteria criteria) throws DSException;

}
