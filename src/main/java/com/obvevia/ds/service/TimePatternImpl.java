package com.obvevia.ds.service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class TimePatternImpl implements TimePattern {

	/**
	 * The schedule rule pattern is a metacharacters string.
	 * 
	 * Multiple rule strings can be comma-separated in a single string:<br>
	 * 
	 * <code>
	 * <br>*-*-* 10:00:00 *, *-*-* 12:01:30 * - On every day at 10am & 12:01:30pm<br>
	 * <br>*-*-* 12:15:00 * - On every day at 12:15pm<br>
	 * <br>*-*-28 10:00:00 * - On every 28th of the month every year at 10am<br>
	 * <br>2004-12-25 10:00:00 * - Only on Xmas Day 2004 at 10am<br>
	 * <br>*-06-* *:*:00 * - Once a minute every minute during the month of June.<br>
	 * </code>
	 * 
	 */
	private String scheduleRule = null;
	
	/**
	 * Rules are matched against dates in this layout, so changing it changes the field order every
	 * rule must follow.
	 */
	private String dataFormat = "yyyy-MM-dd HH:mm:ss EEE";
	
	/**
	 * @see TimePattern#onTime(Date)
	 */
	public boolean onTime(Date date) {
		boolean result = false;
		// A null or empty rule never fires.
		if (StringUtils.isEmpty(this.getScheduleRule())) {
			return result;
		}
		String[] patterns = StringUtils.split(this.getScheduleRule(), ',');
		// Locale.US keeps the EEE weekday names in English, e.g. "wed", whatever the default
		// locale is. A new formatter per call means no formatter state is shared between calls.
		SimpleDateFormat sdf = new SimpleDateFormat(getDataFormat(), Locale.US);
		String dateStr = sdf.format(date).toLowerCase();
		for (int i=0; patterns != null && i < patterns.length; i++) {
			String pattern = patterns[i].trim().toLowerCase();
			// Only "*" is rewritten; everything else in the entry is used as regex syntax. For
			// example "*-*-* 10:00:00 wed" becomes ".*-.*-.* 10:00:00 wed".
			pattern = pattern.replaceAll("\\*", ".*");
			Pattern p = Pattern.compile(pattern); // the rule is used as a regular expression
			Matcher m = p.matcher(dateStr);
			// matches() needs the whole string to match. The first entry that matches ends the
			// loop.
			result = m.matches();
			if (result == true) {
				break;
			}
		}
		return result;
	}
	
	public String getScheduleRule() {
		return this.scheduleRule;
	}

	public void setScheduleRule(String scheduleRule) {
		this.scheduleRule = scheduleRule;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
	}


}
