/*
 * Defines the contract for one stored calendar appointment: a string key, the underlying Funambol
 * Calendar object, and string-valued accessor pairs for its individual properties. The constants
 * give the textual property names, with ROOT_TAG naming the enclosing element. Every accessor
 * takes and returns String, so dates, counts and flags all travel as text, and any parsing is left
 * to the implementation or caller. CalendarDAO adds, updates, fetches and removes items by key,
 * and CalendarEvent reads the event summary through getCalendar.
 */
package com.obvevia.ds.core;

import com.funambol.foundation.pdi.event.Calendar;

/**
 * A calendar appointment and the names of its properties.
 */
public interface CalendarItem {

    /**
     * Element name for a whole appointment, kept apart from the property names below.
     */
    public static final String ROOT_TAG = "appointment";

    /**
     * The values of these constants are all different from one another, so each can act as a
     * unique property name.
     */
    public static final String ALL_DAY_EVENT                = "AllDayEvent";
    public static final String PRODID                               = "Prodid";
    public static final String VERSION                              = "Version";
    /**
     * The value "Caslscale" follows the spelling of the getCaslscale and setCaslscale pair rather
     * than the constant's name, so code matching names to accessors should use it exactly as
     * written.
     */
    public static final String CALSCALE                             = "Caslscale";
    public static final String METHOD                               = "Method";
    public static final String START                                = "Start";
    public static final String END                                  = "End";
    public static final String BODY                                 = "Body";
    public static final String DURATION                             = "Duration";
    public static final String STATUS                               = "Status";
    public static final String CATEGORIES                   = "Categories";
    public static final String COMPANIES                    = "Companies";
    public static final String IMPORTANCE                   = "Importance";
    public static final String LOCATION                             = "Location";
    public static final String SENSITIVITY                  = "Sensitivity";
    public static final String SUBJECT                              = "Subject";
    public static final String TRANSP                               = "Transp";
    public static final String URL                                  = "Url";
    public static final String UID                                  = "Uid";
    public static final String DTSTAMP                              = "Dtstamp";
    /**
     * The only value here containing a hyphen, so code building identifiers from these names must
     * not assume plain letters.
     */
    public static final String LAST_MODIFIED                = "Last-Modified";
    public static final String SEQUENCE                             = "Sequence";
    public static final String DALARM                               = "DAlarm";
    public static final String PALARM                               = "PAlarm";
    public static final String GEO                                  = "Geo";
    /**
     * Recurrence values carry no shared prefix, so "Interval" and "Instance" are bare words; refer
     * to them through these constants, since the reminder group has a similar "ReminderInterval".
     */
    public static final String RECURRENCE_IS_RECURRING  = "IsRecurring";
    public static final String RECURRENCE_NO_END_DATE   = "NoEndDate";
    public static final String RECURRENCE_TYPE              = "RecurrenceType";
    public static final String RECURRENCE_INTERVAL  = "Interval";
    public static final String RECURRENCE_MONTH_OF_YEAR     = "MonthOfYear";
    public static final String RECURRENCE_DAY_OF_MONTH   = "DayOfMonth";
    public static final String RECURRENCE_DAY_OF_WEEK_MASK  = "DayOfWeekMask";
    public static final String RECURRENCE_INSTANCE  = "Instance";
    public static final String RECURRENCE_START_DATE_PATTERN   = "PatternStartDate";
    public static final String RECURRENCE_END_DATE_PATTERN = "PatternEndDate";
    public static final String RECURRENCE_OCCURRENCES   = "Occurrences";
    /**
     * Every reminder value starts with "Reminder", unlike the recurrence group above.
     */
    public static final String REMINDER_SET                             = "ReminderSet";
    public static final String REMINDER_SOUND_FILE  = "ReminderSoundFile";
    public static final String REMINDER_OPTIONS     = "ReminderOptions";
    public static final String REMINDER_MINUTES_BEFORE_START   = "ReminderMinutesBeforeStart";
    public static final String REMINDER_INTERVAL    = "ReminderInterval";
    public static final String REMINDER_REPEAT_COUNT    = "ReminderRepeatCount";
    public static final String REPLY_TIME                           = "ReplyTime";
    public static final String CONTACT                              = "Contact";
    public static final String BUSY_STATUS                  = "BusyStatus";
    public static final String MEETING_STATUS                       = "MeetingStatus";

    /**
     * The key is what CalendarDAO uses in getCalendarByKey, removeCalendar and
     * newCalendarItemInstance to identify this item.
     */
    public String getKey();

    public void setKey(String key);

    /**
     * The full Funambol calendar object; CalendarEvent reads the event summary from it, while the
     * string properties below describe the same appointment one field at a time.
     */
    public Calendar getCalendar();

    public void setCalendar(Calendar calendar);

    public String getAllDayEvent();

    public void setAllDayEvent(String allDayEvent);

    public String getCaslscale();

    public void setCaslscale(String caslscale);

    public String getMethod();

    public void setMethod(String method);

    /**
     * Start and end are plain strings with no format enforced by this interface, so comparing or
     * parsing them depends on the format the implementation stores.
     */
    public String getStart();

    public void setStart(String start);

    public String getEnd();

    public void setEnd(String end);

    public String getBody();

    public void setBody(String body);

    public String getCompanies();

    public void setCompanies(String companies);

    public String getImportance();

    public void setImportance(String importance);

    public String getSensitivity();

    public void setSensitivity(String sensitivity);

    public String getSubject();

    public void setSubject(String subject);

    public String getGeo();

    public void setGeo(String geo);

    public String getDtStamp();

    public void setDtStamp(String dtStamp);

    public String getLastModified();

    public void setLastModified(String lastModified);

    /**
     * Sequence is passed as text, like other numeric-looking values here such as Interval,
     * Occurrences and ReminderRepeatCount.
     */
    public String getSequence();

    public void setSequence(String sequence);

    public String getUrl();

    public void setUrl(String url);

    public String getUid();

    public void setUid(String uid);

    public String getVersion();

    public void setVersion(String version);

    public String getDAlarm();

    public void setDAlarm(String alarm);

    public String getPAlarm();

    public void setPAlarm(String alarm);

    public String getCategories();

    public void setCategories(String categories);

    public String getStatus();

    public void setStatus(String status);

    public String getProdid();

    public void setProdid(String prodid);

    public String getDuration();

    public void setDuration(String duration);

    public String getTransp();

    public void setTransp(String transp);

    /**
     * IsRecurring and NoEndDate are string values rather than booleans, so callers must compare
     * their text.
     */
    public String getIsRecurring();

    public void setIsRecurring(String isRecurring);

    public String getNoEndDate();

    public void setNoEndDate(String noEndDate);

    public String getRecurrenceType();

    public void setRecurrenceType(String recurrenceType);

    public String getInterval();

    public void setInterval(String interval);

    public String getMonthOfYear();

    public void setMonthOfYear(String monthOfYear);

    public String getDayOfMonth();

    public void setDayOfMonth(String dayOfMonth);

    public String getDayOfWeekMask();

    public void setDayOfWeekMask(String dayOfWeekMask);

    public String getInstance();

    public void setInstance(String instance);

    public String getPatternStartDate();

    public void setPatternStartDate(String patternStartDate);

    public String getPatternEndDate();

    public void setPatternEndDate(String patternEndDate);

    public String getOccurrences();

    public void setOccurrences(String occurrences);

    public String getReminderSoundFile();

    public void setReminderSoundFile(String reminderSoundFile);

    public String getReminderOptions();

    public void setReminderOptions(String reminderOptions);

    /**
     * The minute count arrives as a string and has to be converted before any time arithmetic.
     */
    public String getReminderMinutesBeforeStart();

    public void setReminderMinutesBeforeStart(String reminderMinutesBeforeStart);

    public String getReminderInterval();

    public void setReminderInterval(String reminderInterval);

    public String getReminderRepeatCount();

    public void setReminderRepeatCount(String reminderRepeatCount);

    public String getReplyTime();

    public void setReplyTime(String replyTime);

    public String getContact();

    public void setContact(String contact);

    public String getBusyStatus();

    public void setBusyStatus(String busyStatus);

    public String getMeetingStatus();

    public void setMeetingStatus(String meetingStatus);

}
