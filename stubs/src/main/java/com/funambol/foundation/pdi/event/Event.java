// Stand-in for the sync server framework's PDI calendar event (VEVENT), written from this
// project's calls only.
package com.funambol.foundation.pdi.event;

import com.funambol.foundation.pdi.common.Property;

/**
 * One event. Every property, the recurrence pattern and the reminder exist from the start (empty),
 * so nested property paths such as event.location.propertyValueAsString never meet a null.
 */
public class Event {

    private Property summary = new Property();
    private Property description = new Property();
    private Property location = new Property();
    private Property dtStart = new Property();
    private Property dtEnd = new Property();
    private Property duration = new Property();
    private Property categories = new Property();
    private Property classEvent = new Property();
    private Property status = new Property();
    private Property priority = new Property();
    private Property transp = new Property();
    private Property url = new Property();
    private Property uid = new Property();
    private Property organizer = new Property();
    private Property contact = new Property();
    private Property created = new Property();
    private Property dtStamp = new Property();
    private Property lastModified = new Property();
    private Property sequence = new Property();
    private Property replyTime = new Property();
    private Property latitude = new Property();
    private Property longitude = new Property();
    private Property dAlarm = new Property();
    private Property pAlarm = new Property();

    private Boolean allDay = Boolean.FALSE;
    private Short busyStatus = null;
    private Short meetingStatus = null;

    private RecurrencePattern recurrencePattern = new RecurrencePattern();
    private Reminder reminder = new Reminder();

    public Event() {
    }

    public Property getSummary() {
        return summary;
    }

    public void setSummary(Property summary) {
        this.summary = summary;
    }

    public Property getDescription() {
        return description;
    }

    public Property getLocation() {
        return location;
    }

    public void setLocation(Property location) {
        this.location = location;
    }

    public Property getDtStart() {
        return dtStart;
    }

    public void setDtStart(Property dtStart) {
        this.dtStart = dtStart;
    }

    public Property getDtEnd() {
        return dtEnd;
    }

    public Property getDuration() {
        return duration;
    }

    public Property getCategories() {
        return categories;
    }

    public Property getClassEvent() {
        return classEvent;
    }

    public Property getStatus() {
        return status;
    }

    public Property getPriority() {
        return priority;
    }

    public Property getTransp() {
        return transp;
    }

    public Property getUrl() {
        return url;
    }

    public Property getUid() {
        return uid;
    }

    public Property getOrganizer() {
        return organizer;
    }

    public Property getContact() {
        return contact;
    }

    public Property getCreated() {
        return created;
    }

    public Property getDtStamp() {
        return dtStamp;
    }

    public Property getLastModified() {
        return lastModified;
    }

    public Property getSequence() {
        return sequence;
    }

    public Property getReplyTime() {
        return replyTime;
    }

    public Property getLatitude() {
        return latitude;
    }

    public Property getLongitude() {
        return longitude;
    }

    public Property getDAlarm() {
        return dAlarm;
    }

    public Property getPAlarm() {
        return pAlarm;
    }

    public Boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    public Short getBusyStatus() {
        return busyStatus;
    }

    public void setBusyStatus(Short busyStatus) {
        this.busyStatus = busyStatus;
    }

    public Short getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(Short meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public RecurrencePattern getRecurrencePattern() {
        return recurrencePattern;
    }

    public Reminder getReminder() {
        return reminder;
    }
}
