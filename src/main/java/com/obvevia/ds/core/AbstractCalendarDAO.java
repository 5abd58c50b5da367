package com.obvevia.ds.core;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Base for calendar stores. It holds the locale, charset, timezone and manager settings, and
 * leaves every storage operation to subclasses.
 */
public abstract class AbstractCalendarDAO  implements CalendarDAO {

    /**
     * Set from the JVM default when the instance is created. Changing the default later does not
     * affect an existing instance.
     */
    private Locale locale = Locale.getDefault();

    private String charset = "UTF-8";

    /**
     * Stays null until set, so subclasses must handle the case where no timezone has been
     * configured.
     */
    private TimeZone timezone = null;

    private SyncDAOManager manager;

    public AbstractCalendarDAO() {
        super();
    }

    /**
     * @return Returns the charset.
     */
    public String getCharset() {
        return charset;
    }
    /**
     * @param charset The charset to set.
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }
    /**
     * @return Returns the timezone.
     */
    public TimeZone getTimezone() {
        return timezone;
    }

    /**
     * @param timezone The timezone to set.
     */
    public void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
    }

    /**
     * @return Returns the locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale The locale to set.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.CalendarDAO#setSyncDAOManager(com.obvevia.ds.core.SyncDAOManager)
     */
    public void setSyncDAOManager(SyncDAOManager manager) {
        this.manager = manager;
    }

    /* (non-Javadoc)
     * @see com.obvevia.ds.core.CalendarDAO#getSyncDAOManager()
     */
    public SyncDAOManager getSyncDAOManager() {
        return this.manager;
    }

    public abstract CalendarItem getCalendarByKey(String key)
        throws Exception;

    public abstract void updateCalendar(CalendarItem calendar)
        throws Exception;

    public abstract void addCalendar(CalendarItem calendar)
        throws Exception;

    public abstract void removeCalendar(String key)
        throws Exception;

}
