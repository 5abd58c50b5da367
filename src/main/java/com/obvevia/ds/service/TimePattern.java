package com.obvevia.ds.service;

import java.util.Date;

/**
 * Decides whether a given instant is a scheduled time, based on a textual schedule rule.
 */
public interface TimePattern {

	/**
	 * The TimePattern will decide it should be On time by the specified time.
	 * If the specified time match the TimePattern rule, return true. Otherwise
	 * return false.
	 * 
	 * @param date
	 * @return
	 */
	public boolean onTime(Date date);
	
	/**
	 * Get the schedule rule of the pattern.
	 * 
	 * @return
	 */
	public String getScheduleRule();

	/**
	 * Set a new schedule rule for the pattern.
	 * 
	 * @param scheduleRule
	 */
	public void setScheduleRule(String scheduleRule);
}
