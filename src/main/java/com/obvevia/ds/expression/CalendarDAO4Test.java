/*
 * An in-memory CalendarDAO for tests, backed by a HashMap keyed by each item's getKey. Adding and
 * updating both put by key, so either one replaces an existing entry. Lookup and removal use the
 * same key. Criteria made here point back to this DAO, and findCalendars delegates to the
 * criteria's list. Charset, locale and timezone are only stored and returned.
 */
package com.obvevia.ds.expression;

import com.funambol.foundation.pdi.event.Calendar;
import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.CalendarItem;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.SyncDAOManager;
import com.obvevia.ds.core.impl.CalendarItemImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarDAO4Test implements CalendarDAO {

    private String                      charset  = null;
    private java.util.Locale            locale   = null;
    private java.util.TimeZone          timezone = null;

    private Map<String, CalendarItem>         data     = new HashMap<String, CalendarItem>();

    public void addCalendar(CalendarItem calendar) throws Exception {
        // Behaves exactly like updateCalendar: an item whose key already exists replaces the
        // earlier one.
        this.data.put(calendar.getKey(), calendar);
    }

    public CalendarCriteria createCriteria() {
        CalendarCriteria criteria = new CalendarCriteria();
        // Binds the new criteria to this DAO so that a criteria obtained here refers back to it.
        criteria.setCalendarDAO(this);
        return criteria;
    }

    public List<CalendarItem> findAllCalendars() throws Exception {
        return this.loadAllCalendars();
    }

    public List<CalendarItem> findCalendars(CalendarCriteria criteria) throws DSException {
        // The result comes entirely from the criteria; this method does not read the map itself.
        return criteria.list();
    }

    public CalendarItem getCalendarByKey(String guid) throws Exception {
        // Returns null for a key that was never added or has been removed.
        return this.data.get(guid);
    }

    public String getCharset() {
        return this.charset;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public SyncDAOManager getSyncDAOManager() {
        return null;
    }

    public TimeZone getTimezone() {
        return this.timezone;
    }

    public List<CalendarItem> loadAllCalendars() throws Exception {
        List<CalendarItem> list = new ArrayList<CalendarItem>();
        // The order follows HashMap iteration, so callers get no particular order. A new list is
        // built on each call, so changing it leaves the map untouched.
        for (String key : this.data.keySet()) {
            list.add(this.data.get(key));
        }
        return list;
    }

    public CalendarItem newCalendarItemInstance(String keyID, Calendar calendar) throws DSException {
        CalendarItem cItem = new CalendarItemImpl(keyID, calendar);
        // The timestamp is Date.toString text in the default time zone.
        cItem.setLastModified((new Date()).toString());
        return cItem;
    }

    public void removeCalendar(String guid) throws Exception {
        // Removing an unknown key does nothing.
        data.remove(guid);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setSyncDAOManager(SyncDAOManager manager) {

    }

    public void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
    }

    public void updateCalendar(CalendarItem calendar) throws Exception {
        this.data.put(calendar.getKey(), calendar);
    }

}
