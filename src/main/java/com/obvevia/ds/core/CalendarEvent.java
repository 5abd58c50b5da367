package com.obvevia.ds.core;

public class CalendarEvent {

	private CalendarItem calendarItem = null;

	public CalendarEvent() {
		super();
	}

	public CalendarEvent(CalendarItem item) {
		this();
		this.setCalendarItem(item);
	}

    /**
     * Needs a set item whose calendar has an event with a summary. If any link in that chain is
     * missing, the call throws NullPointerException.
     */
    public String getContent() {
    	return this.calendarItem.getCalendar().getEvent().getSummary().getPropertyValueAsString();
    }

	/**
	 * @return Returns the calendar item.
	 */
	public CalendarItem getCalendarItem() {
		return calendarItem;
	}


	/**
	 * @param calendarItem The calendar item to set.
	 */
	public void setCalendarItem(CalendarItem calendarItem) {
		this.calendarItem = calendarItem;
	}



}
