/*
 * Adapts a Calendar object to the CalendarItem contract by exposing each calendar or event
 * property as a plain string. Getters walk from the calendar, or from its event, to a property and
 * read it with getPropertyValueAsString. Setters write the same property, mostly with setValue.
 * Several accessor pairs under different names reach one property, so a write through one name is
 * read back through the other. Recurrence and reminder numbers become decimal strings on read and
 * are parsed with Integer.valueOf on write, and the all-day and no-end-date flags map to and from
 * text. The key is kept apart from the calendar and is never read from it.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.event.Calendar;
import com.obvevia.ds.core.CalendarItem;

/**
 * String-valued view over a wrapped Calendar. Every accessor reads or writes through that
 * calendar, so one built with a null calendar throws NullPointerException from any of them.
 */
public class CalendarItemImpl implements CalendarItem {
	
	/**
	 * Held only in this field. No accessor derives it from the calendar or stores it there, so it
	 * stays null until the constructor or setKey supplies one.
	 */
	private String key = null;
	private Calendar calendar = new Calendar();
	
	
	/**
	 * Only reached through the public constructor. It leaves key null and an empty Calendar, which
	 * the public constructor then replaces.
	 */
	@SuppressWarnings("unused")
	private CalendarItemImpl() {}
	
	public CalendarItemImpl(String key, Calendar calendar) {
		this();
		this.key = key;
		// Stores the caller's reference without copying it. Every setter below therefore edits the
		// caller's Calendar in place, and changes made elsewhere to that object show up in the
		// getters.
		this.calendar = calendar;
	}
	
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Every property accessor goes through this getter rather than the field, so a subclass
	 * overriding it would redirect all of them at once.
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		// Swaps the target of all later reads and writes. The key is left as it was, and values
		// already written to the old calendar stay with that object.
		this.calendar = calendar;
	}

	public String getCalScale() {
		// Reads with getValue, while getCaslscale reads the same CALSCALE property with
		// getPropertyValueAsString.
		return this.getCalendar().getCalScale().getValue();
	}

	public void setCalScale(String calScale) {
		// Writes CALSCALE with setValue, just as setCaslscale does, so a value set through either
		// setter is seen by both getters.
		this.getCalendar().getCalScale().setValue(calScale);
	}

	public String getMethod() {
		// Method, prodId, version and calScale live on the calendar itself, while most accessors
		// below go one level deeper through getEvent.
		return this.getCalendar().getMethod().getPropertyValueAsString();
	}

	public void setMethod(String method) {
		this.getCalendar().getMethod().setValue(method);
	}

	public String getProdId() {
		return this.getCalendar().getProdId().getPropertyValueAsString();
	}

	public void setProdId(String prodId) {
		this.getCalendar().getProdId().setValue(prodId);
	}

	public String getVersion() {
		return this.getCalendar().getVersion().getPropertyValueAsString();
	}

	public void setVersion(String version) {
		this.getCalendar().getVersion().setValue(version);
	}

	public String getDalarm() {
		return this.getCalendar().getEvent().getDAlarm().getPropertyValueAsString();
	}

	public void setDalarm(String dalarm) {
		this.getCalendar().getEvent().getDAlarm().setValue(dalarm);
	}

	public String getPalarm() {
		return this.getCalendar().getEvent().getPAlarm().getPropertyValueAsString();
	}

	public void setPalarm(String palarm) {
		this.getCalendar().getEvent().getPAlarm().setValue(palarm);
	}

	public String getCategories() {
		return this.getCalendar().getEvent().getCategories().getPropertyValueAsString();
	}

	public void setCategories(String categories) {
		this.getCalendar().getEvent().getCategories().setValue(categories);
	}

	public String getClassEvent() {
		return this.getCalendar().getEvent().getClassEvent().getPropertyValueAsString();
	}

	public void setClassEvent(String classEvent) {
		// setClassEvent writes CLASS with setValue, while setSensitivity writes the same property
		// with setPropertyValue.
		this.getCalendar().getEvent().getClassEvent().setValue(classEvent);
	}

	public String getDescription() {
		return this.getCalendar().getEvent().getDescription().getPropertyValueAsString();
	}

	public void setDescription(String description) {
		this.getCalendar().getEvent().getDescription().setValue(description);
	}

	public String getLatitude() {
		return this.getCalendar().getEvent().getLatitude().getPropertyValueAsString();
	}

	public void setLatitude(String latitude) {
		this.getCalendar().getEvent().getLatitude().setValue(latitude);
	}

	public String getLongitude() {
		return this.getCalendar().getEvent().getLongitude().getPropertyValueAsString();
	}

	public void setLongitude(String longitude) {
		this.getCalendar().getEvent().getLongitude().setValue(longitude);
	}

	public String getLocation() {
		return this.getCalendar().getEvent().getLocation().getPropertyValueAsString();
	}

	public void setLocation(String location) {
		this.getCalendar().getEvent().getLocation().setValue(location);
	}

	public String getPriority() {
		return this.getCalendar().getEvent().getPriority().getPropertyValueAsString();
	}

	public void setPriority(String priority) {
		this.getCalendar().getEvent().getPriority().setValue(priority);
	}

	public String getStatus() {
		return this.getCalendar().getEvent().getStatus().getPropertyValueAsString();
	}

	public void setStatus(String status) {
		this.getCalendar().getEvent().getStatus().setValue(status);
	}

	public String getSummary() {
		return this.getCalendar().getEvent().getSummary().getPropertyValueAsString();
	}

	public void setSummary(String summary) {
		// setSummary writes SUMMARY with setValue, while setSubject reaches the same property with
		// setPropertyValue.
		this.getCalendar().getEvent().getSummary().setValue(summary);
	}

	public String getDtEnd() {
		return this.getCalendar().getEvent().getDtEnd().getPropertyValueAsString();
	}

	public void setDtEnd(String dtEnd) { 
		// DTEND is also written by setEnd, with the same setValue call.
		this.getCalendar().getEvent().getDtEnd().setValue(dtEnd);
	}

	public String getDuration() {
		return this.getCalendar().getEvent().getDuration().getPropertyValueAsString();
	}

	public void setDuration(String duration) {
		this.getCalendar().getEvent().getDuration().setValue(duration);
	}

	public String getReplyTime() {
		return this.getCalendar().getEvent().getReplyTime().getPropertyValueAsString();
	}

	public void setReplyTime(String replyTime) {
		this.getCalendar().getEvent().getReplyTime().setValue(replyTime);
	}

	public String getTransp() {
		return this.getCalendar().getEvent().getTransp().getPropertyValueAsString();
	}

	public void setTransp(String transp) {
		this.getCalendar().getEvent().getTransp().setValue(transp);
	}

	public String getOrganizer() {
		return this.getCalendar().getEvent().getOrganizer().getPropertyValueAsString();
	}

	public void setOrganizer(String organizer) {
		this.getCalendar().getEvent().getOrganizer().setValue(organizer);
	}

	public String getUrl() {
		return this.getCalendar().getEvent().getUrl().getPropertyValueAsString();
	}

	public void setUrl(String url) { 
		this.getCalendar().getEvent().getUrl().setValue(url);
	}

	public String getUid() {
		return this.getCalendar().getEvent().getUid().getPropertyValueAsString();
	}

	public void setUid(String uid) {
		this.getCalendar().getEvent().getUid().setValue(uid);
	}

	public String getContact() {
		return this.getCalendar().getEvent().getContact().getPropertyValueAsString();
	}

	public void setContact(String contact) {
		this.getCalendar().getEvent().getContact().setValue(contact);
	}

	public String getCreated() {
		return this.getCalendar().getEvent().getCreated().getPropertyValueAsString();
	}

	public void setCreated(String created) {
		this.getCalendar().getEvent().getCreated().setValue(created);
	}

	public String getDtStamp() {
		return this.getCalendar().getEvent().getDtStamp().getPropertyValueAsString();
	}

	public void setDtStamp(String dtStamp) {
		this.getCalendar().getEvent().getDtStamp().setValue(dtStamp);
	}

	public String getLastModified() {
		return this.getCalendar().getEvent().getLastModified().getPropertyValueAsString();
	}

	public void setLastModified(String lastModified) {
		this.getCalendar().getEvent().getLastModified().setValue(lastModified);
	}

	public String getSequence() {
		return this.getCalendar().getEvent().getSequence().getPropertyValueAsString();
	}

	public void setSequence(String sequence) {
		this.getCalendar().getEvent().getSequence().setValue(sequence);
	}

	/**
	 * Maps to "0" only when the all-day value prints as "false"; any other value gives "1".
	 */
	public String getAllDayEvent() {
		// Example: after setAllDayEvent("false") this returns "0", but after setAllDayEvent("0")
		// the flag is on and this returns "1". Feeding this getter's "0" back into the setter
		// therefore does not restore the same state.
		String dayEvent = this.getCalendar().getEvent().getAllDay().toString();
		String booStr = "1";
		if (dayEvent.equals("false")) {
			booStr = "0";
		}
		return booStr;
	}

	/**
	 * Only the exact string "false" turns all-day off. Any other value, including "0" or "FALSE",
	 * turns it on, and null throws NullPointerException.
	 */
	public void setAllDayEvent(String allDayEvent) {
		boolean allDay = true;
		if (allDayEvent.equals("false")) {
			allDay = false;
		}
		this.getCalendar().getEvent().setAllDay(allDay);
	}

	public String getCaslscale() {
		return this.getCalendar().getCalScale().getPropertyValueAsString();
	}

	public void setCaslscale(String caslscale) {
		this.getCalendar().getCalScale().setValue(caslscale);
	}

	public String getStart() {
		// DTSTART is the text that getHourOfDay parses, so the form of the value written here
		// decides what that method returns.
		return this.getCalendar().getEvent().getDtStart().getPropertyValueAsString();
	}

	public void setStart(String start) { 
		this.getCalendar().getEvent().getDtStart().setValue(start);
	}

	/**
	 * Same DTEND property as getDtEnd.
	 */
	public String getEnd() {
		return this.getCalendar().getEvent().getDtEnd().getPropertyValueAsString();
	}

	public void setEnd(String end) {
		this.getCalendar().getEvent().getDtEnd().setValue(end);
	}

	/**
	 * Body and description share the DESCRIPTION property. setBody writes with setPropertyValue,
	 * setDescription with setValue.
	 */
	public String getBody() {
		return this.getCalendar().getEvent().getDescription().getPropertyValueAsString();
	}

	public void setBody(String body) { 
		this.getCalendar().getEvent().getDescription().setPropertyValue(body);
	}

	public String getCompanies() {
		return null;
	}

	public void setCompanies(String companies) {
		
	}

	public String getImportance() {
		return null;
	}

	public void setImportance(String importance) {
		
	}

	/**
	 * Sensitivity is the event's CLASS property, shared with getClassEvent.
	 */
	public String getSensitivity() {
		return this.getCalendar().getEvent().getClassEvent().getPropertyValueAsString();
	}

	public void setSensitivity(String sensitivity) {
		this.getCalendar().getEvent().getClassEvent().setPropertyValue(sensitivity);
	}

	/**
	 * Subject is the event's SUMMARY property, shared with getSummary.
	 */
	public String getSubject() {
		return this.getCalendar().getEvent().getSummary().getPropertyValueAsString();
	}

	public void setSubject(String subject) {
		this.getCalendar().getEvent().getSummary().setPropertyValue(subject);
	}

	public String getGeo() { 
		return null;
	}

	public void setGeo(String geo) { 
		
	}

	/**
	 * Same DAlarm property as getDalarm and setDalarm.
	 */
	public String getDAlarm() {
		return this.getCalendar().getEvent().getDAlarm().getPropertyValueAsString();
	}

	public void setDAlarm(String dalarm) { 
		this.getCalendar().getEvent().getDAlarm().setValue(dalarm);;
	}

	public String getPAlarm() { 
		// Reads the same PALARM property as getPalarm. setPAlarm and setPalarm both write it with
		// setValue.
		return this.getCalendar().getEvent().getPAlarm().getPropertyValueAsString();
	}

	public void setPAlarm(String palarm) { 
		this.getCalendar().getEvent().getPAlarm().setValue(palarm);;
	}
	
	/**
	 * Same PRODID property as getProdId.
	 */
	public String getProdid() {
		return this.getCalendar().getProdId().getPropertyValueAsString();
	}

	public void setProdid(String prodid) {
		// Writes PRODID with setValue, the same call setProdId makes.
		this.getCalendar().getProdId().setValue(prodid);;
	}

	public String getIsRecurring() {
		return null;
	}

	public void setIsRecurring(String isRecurring) { 
		
	}

	public String getNoEndDate() {
		// String.valueOf gives the text "true" or "false" for the flag. setNoEndDate takes that
		// text back as written, unlike the "1"/"0" form that getAllDayEvent returns.
		return String.valueOf(this.getCalendar().getEvent().getRecurrencePattern().isNoEndDate());
	}

	/**
	 * Same rule as setAllDayEvent: only "false" clears the flag, and null throws
	 * NullPointerException.
	 */
	public void setNoEndDate(String noEndDate) {
		boolean boo = true;
		if (noEndDate.equals("false")) {
			boo = false;
		}
		this.getCalendar().getEvent().getRecurrencePattern().setNoEndDate(boo);
	}

	public String getRecurrenceType() {
		// Numeric recurrence fields are returned as decimal strings, e.g. a type id of 2 comes
		// back as "2".
		Integer type = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getTypeId());
		return type.toString();
	}

	public void setRecurrenceType(String recurrenceType) {
		// The text is handed to setType unparsed. The getter reads getTypeId rather than echoing
		// this text back.
		this.getCalendar().getEvent().getRecurrencePattern().setType(recurrenceType);
	}

	public String getInterval() {
		// Like the other numeric recurrence getters, this boxes the int and prints it in decimal,
		// so an interval of 3 reads as "3".
		Integer interval = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getInterval());
		return  interval.toString();
	}

	public void setInterval(String interval) {
		
	}

	public String getMonthOfYear() {
		Integer monthOfYear = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getMonthOfYear());
		return monthOfYear.toString();
	}

	public void setMonthOfYear(String monthOfYear) { 
		 
	}

	public String getDayOfMonth() { 
		Integer dayOfMonth = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getDayOfMonth());
		return dayOfMonth.toString();
	}

	public void setDayOfMonth(String dayOfMonth) {
		
	}

	public String getHourOfDay() {
		// Reads the DTSTART text. A null value throws NullPointerException at indexOf.
		String strDay = this.getStart();
		// indexOf returns -1 when there is no 'T'. The substring below then becomes 0..2 and
		// returns the first two characters of the value instead of an hour.
		int tag = strDay.indexOf("T");
		// Takes the two characters right after the first 'T'. For a value shaped "yyyyMMddTHHmmss"
		// the T sits at index 8, so characters 9 and 10, the "HH" part, come back. With fewer than
		// two characters after the T, substring throws StringIndexOutOfBoundsException.
		String hour = strDay.substring(tag+1,tag+3);

		return hour;
	}

	public String getDayOfWeekMask() {
		Integer dayOfWeekMask = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getDayOfWeekMask());
		return dayOfWeekMask.toString();
		}

	public void setDayOfWeekMask(String dayOfWeekMask) {
		
	}

	public String getInstance() {
		Integer instance = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getInstance());
		return instance.toString();
	}

	public void setInstance(String instance) {
		
	}

	public String getPatternStartDate() { 
		// Returned as the pattern gives it, with no conversion, unlike the numeric recurrence
		// fields.
		return this.getCalendar().getEvent().getRecurrencePattern().getStartDatePattern();
	}

	public void setPatternStartDate(String patternStartDate) {
		
	}

	public String getPatternEndDate() {
		return this.getCalendar().getEvent().getRecurrencePattern().getEndDatePattern();
	}

	public void setPatternEndDate(String patternEndDate) {
		
	}

	public String getOccurrences() {
		Integer occurrent = new Integer(this.getCalendar().getEvent().getRecurrencePattern().getOccurrences());
		return occurrent.toString();
	}

	public void setOccurrences(String occurrences) { 
		// Integer.valueOf throws NumberFormatException for null, empty or non-numeric text, and
		// the pattern is then left unchanged. The same holds for the reminder setters below.
		int occurrent = Integer.valueOf(occurrences);
		// Reached only when the parse succeeded, so the pattern's occurrence count ends up either
		// as the new number or untouched.
		this.getCalendar().getEvent().getRecurrencePattern().setOccurrences(occurrent);;
	}

	public String getReminderSoundFile() {
		// The sound file passes through as text in both directions and is not parsed like the
		// other reminder fields.
		return this.getCalendar().getEvent().getReminder().getSoundFile();
	}

	public void setReminderSoundFile(String reminderSoundFile) {
		this.getCalendar().getEvent().getReminder().setSoundFile(reminderSoundFile);
	}

	public String getReminderOptions() {
		Integer option = new Integer(this.getCalendar().getEvent().getReminder().getOptions());
		return option.toString();
	}

	public void setReminderOptions(String reminderOptions) { 
		// "15" stores option 15. Text with spaces such as " 15" throws NumberFormatException,
		// because Integer.valueOf does not trim.
		int option = Integer.valueOf(reminderOptions);
		this.getCalendar().getEvent().getReminder().setOptions(option);;
	}

	public String getReminderMinutesBeforeStart() { 
		
		// The minutes value is boxed into an Integer before being printed as a decimal string.
		Integer minutes = this.getCalendar().getEvent().getReminder().getMinutes();

		return minutes.toString();
	}

	public void setReminderMinutesBeforeStart(String reminderMinutesBeforeStart) { 
		// A leading plus sign is accepted by Integer.valueOf, so "+10" stores 10 minutes.
		int minite = Integer.valueOf(reminderMinutesBeforeStart);
		this.getCalendar().getEvent().getReminder().setMinutes(minite);;
	}

	public String getReminderInterval() { 
		Integer inter = new Integer(this.getCalendar().getEvent().getReminder().getInterval());
		return inter.toString();
	}

	public void setReminderInterval(String reminderInterval) {
		int inter = Integer.valueOf(reminderInterval);
		// Negative text such as "-5" parses and is stored as -5, because no range check is made
		// here.
		this.getCalendar().getEvent().getReminder().setInterval(inter);
	}

	public String getReminderRepeatCount() { 
		Integer count = new Integer(this.getCalendar().getEvent().getReminder().getRepeatCount());
		return count.toString();
	}

	public void setReminderRepeatCount(String reminderRepeatCount) {
		int count = Integer.valueOf(reminderRepeatCount);
		// Same parse-then-store order: "abc" throws before setRepeatCount is called, so the
		// previous count stays.
		this.getCalendar().getEvent().getReminder().setRepeatCount(count);
	}

	public String getBusyStatus() {
		return this.getCalendar().getEvent().getBusyStatus().toString();
	}

	/**
	 * Parsed as an int, then narrowed to short. Values outside -32768..32767 wrap, e.g. "70000" is
	 * stored as 4464.
	 */
	public void setBusyStatus(String busyStatus) {
		int stat = Integer.valueOf(busyStatus);
		short shortStatus = (short) stat;
		this.getCalendar().getEvent().setBusyStatus(shortStatus);
	}

	public String getMeetingStatus() {
		return this.getCalendar().getEvent().getMeetingStatus().toString();
	}

	/**
	 * Same int-to-short narrowing as setBusyStatus.
	 */
	public void setMeetingStatus(String meetingStatus) {
		int stat = Integer.valueOf(meetingStatus);
		short shortStatus = (short) stat;
		this.getCalendar().getEvent().setMeetingStatus(shortStatus);
	}

}
