// Stand-in for the sync server framework's PDI event recurrence pattern, written from this
// project's calls only.
package com.funambol.foundation.pdi.event;

/**
 * How an event repeats. The type is the numeric recurrence type (0 daily, 1 weekly, 2 monthly,
 * 3 monthly on the n-th day of week, 5 yearly, 6 yearly on the n-th day of week).
 */
public class RecurrencePattern {

    private int typeId;
    private int interval;
    private int monthOfYear;
    private int dayOfMonth;
    private int dayOfWeekMask;
    private int instance;
    private String startDatePattern;
    private String endDatePattern;
    private boolean noEndDate;
    private int occurrences;

    public RecurrencePattern() {
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * @param type the numeric type as text; text that is no number throws NumberFormatException
     */
    public void setType(String type) {
        this.typeId = Integer.parseInt(type.trim());
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getDayOfWeekMask() {
        return dayOfWeekMask;
    }

    public void setDayOfWeekMask(int dayOfWeekMask) {
        this.dayOfWeekMask = dayOfWeekMask;
    }

    public int getInstance() {
        return instance;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

    public String getStartDatePattern() {
        return startDatePattern;
    }

    public void setStartDatePattern(String startDatePattern) {
        this.startDatePattern = startDatePattern;
    }

    public String getEndDatePattern() {
        return endDatePattern;
    }

    public void setEndDatePattern(String endDatePattern) {
        this.endDatePattern = endDatePattern;
    }

    public boolean isNoEndDate() {
        return noEndDate;
    }

    public void setNoEndDate(boolean noEndDate) {
        this.noEndDate = noEndDate;
    }

    public int getOccurrences() {
        return occurrences;
    }

    public void setOccurrences(int occurrences) {
        this.occurrences = occurrences;
    }
}
