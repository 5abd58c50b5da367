/*
 * Tests how TimePatternImpl matches dates against schedule rules. Each case sets a rule, builds
 * dates with Calendar.set, and asserts what onTime returns. onTime formats a date as "yyyy-MM-dd
 * HH:mm:ss EEE" in the US locale and lowercases it, then treats each comma-separated rule as a
 * regular expression in which "*" stands for ".*". The last case checks the English weekday
 * abbreviations that the weekday rules depend on.
 */
package com.obvevia.ds.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * Each Calendar comes from getInstance before set, so its milliseconds keep the current value; the
 * format has no millisecond field, so they never affect a match.
 */
public class TestTimePatternImpl extends TestCase {

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testCase1() throws Exception {
		TimePattern timePattern = new TimePatternImpl();
		// A null rule makes onTime return false at its empty-rule check, before any pattern is
		// compiled, for any date.
		timePattern.setScheduleRule(null);
		/*
		 * The schedule of timer should be blocked.
		 */
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based and 04 is an octal literal equal to 4, so this date is
		// 2007-05-18, a Friday.
		cal.set(2007, 04, 18, 10, 0, 0);
		assertFalse(timePattern.onTime(cal.getTime()));
		Calendar cal1 = Calendar.getInstance();
		cal1.set(2007, 04, 18, 11, 0, 0);
		assertFalse(timePattern.onTime(cal1.getTime()));
		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 04, 18, 12, 1, 30);
		assertFalse(timePattern.onTime(cal2.getTime()));
	}
	
	/**
	 * Sync every day at 10am
	 * 
	 * @throws Exception
	 */
	public void testCase2() throws Exception {
		TimePattern timePattern = new TimePatternImpl();
		// The rule becomes ".*-.*-.* 10:00:00 .*", which fully matches "2007-05-18 10:00:00 fri"
		// but not the 11:00:00 or 12:01:30 strings.
		String scheduleRule = "*-*-* 10:00:00 *";
		timePattern.setScheduleRule(scheduleRule);
		Calendar cal = Calendar.getInstance();
		cal.set(2007, 04, 18, 10, 0, 0);
		assertTrue(timePattern.onTime(cal.getTime()));
		Calendar cal1 = Calendar.getInstance();
		cal1.set(2007, 04, 18, 11, 0, 0);
		assertFalse(timePattern.onTime(cal1.getTime()));
		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 04, 18, 12, 1, 30);
		assertFalse(timePattern.onTime(cal2.getTime()));
	}
	
	/**
	 * Sync two times every day at 10am and 12:01:30pm
	 * 
	 * @throws Exception
	 */
	public void testCase3() throws Exception {
		TimePattern timePattern = new TimePatternImpl();
		// The trailing ", " gives a last token that trims to an empty pattern, and an empty
		// pattern never matches a non-empty date string. onTime stops at the first rule that
		// matches.
		String scheduleRule = "*-*-* 10:00:00 *, *-*-* 12:01:30 *, ";
		timePattern.setScheduleRule(scheduleRule);
		Calendar cal = Calendar.getInstance();
		cal.set(2007, 04, 18, 10, 0, 0);
		assertTrue(timePattern.onTime(cal.getTime()));
		Calendar cal1 = Calendar.getInstance();
		cal1.set(2007, 04, 18, 11, 0, 0);
		assertFalse(timePattern.onTime(cal1.getTime()));
		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 04, 18, 12, 1, 30);
		assertTrue(timePattern.onTime(cal2.getTime()));
	}
	
	/**
	 * Sync every week (mon, tue, wed, thu, fri, sat, sun) at specified time
	 * 
	 * @throws Exception
	 */
	public void testCase4() throws Exception {
		TimePattern timePattern = new TimePatternImpl();
		/*
		 * Every week Wednesday at 10 am
		 * Wednesday at 04/18/2007 is Every Wednesday
		 */
		String scheduleRule = "*-*-* 10:00:00 Wed";
		timePattern.setScheduleRule(scheduleRule);
		Calendar cal = Calendar.getInstance();
		// Month 3 is April, so this is 2007-04-18, a Wednesday, formatted as "... wed" after
		// lowercasing.
		cal.set(2007, 3, 18, 10, 0, 0);
		assertTrue(timePattern.onTime(cal.getTime()));
		Calendar cal1 = Calendar.getInstance();
		cal1.set(2007, 3, 18, 10, 0, 1);
		// One second past the time fails, because the seconds field of the rule is literal.
		assertFalse(timePattern.onTime(cal1.getTime()));
		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 3, 19, 10, 0, 0);
		assertFalse(timePattern.onTime(cal2.getTime()));
		Calendar cal3 = Calendar.getInstance();
		cal3.set(2007, 3, 20, 10, 0, 0);
		assertFalse(timePattern.onTime(cal3.getTime()));
	}
	
	/**
	 * Sync every week (mon, tue, wed, thu, fri, sat, sun) at specified time
	 * 
	 * @throws Exception
	 */
	public void testCase5() throws Exception {
		TimePattern timePattern = new TimePatternImpl();
		/*
		 * Every week Wednesday at 10 am
		 * Wednesday at 04/18/2007 is Every Wednesday
		 */
		String scheduleRule = "*-*-* 10:00:00 wed";
		// Both the rule and the date string are lowercased, so "wed" and "Wed" behave the same.
		timePattern.setScheduleRule(scheduleRule);
		Calendar cal = Calendar.getInstance();
		cal.set(2007, 3, 18, 10, 0, 0);
		assertTrue(timePattern.onTime(cal.getTime()));
		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 3, 19, 10, 0, 0);
		assertFalse(timePattern.onTime(cal2.getTime()));
		Calendar cal3 = Calendar.getInstance();
		cal3.set(2007, 3, 20, 10, 0, 0);
		assertFalse(timePattern.onTime(cal3.getTime()));
	}	

	/**
	 * Sync at any minute and second of the 10 o'clock hour, every day
	 * 
	 * @throws Exception
	 */
	public void testCase6() throws Exception {
		TimePattern timePattern = new TimePatternImpl();
		// The rule has no weekday part: its final "*" becomes ".*", which takes in both the
		// seconds and " wed". The match still needs " 10:", so only hour 10 passes.
		String scheduleRule = "*-*-* 10:*:*";
		timePattern.setScheduleRule(scheduleRule);
		Calendar cal = Calendar.getInstance();
		cal.set(2007, 3, 18, 10, 0, 0);
		assertTrue(timePattern.onTime(cal.getTime()));
		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 3, 19, 10, 0, 1);
		assertTrue(timePattern.onTime(cal2.getTime()));
		Calendar cal3 = Calendar.getInstance();
		cal3.set(2007, 3, 20, 10, 0, 2);
		assertTrue(timePattern.onTime(cal3.getTime()));
		Calendar cal4 = Calendar.getInstance();
		cal4.set(2007, 3, 18, 10, 1, 0);
		assertTrue(timePattern.onTime(cal4.getTime()));
		Calendar cal5 = Calendar.getInstance();
		cal5.set(2007, 3, 19, 10, 2, 1);
		assertTrue(timePattern.onTime(cal5.getTime()));
		Calendar cal6 = Calendar.getInstance();
		cal6.set(2007, 3, 20, 10, 3, 2);
		assertTrue(timePattern.onTime(cal6.getTime()));
		
		Calendar cal7 = Calendar.getInstance();
		cal7.set(2007, 3, 18, 11, 1, 0);
		assertFalse(timePattern.onTime(cal7.getTime()));
		Calendar cal8 = Calendar.getInstance();
		cal8.set(2007, 3, 19, 12, 2, 1);
		assertFalse(timePattern.onTime(cal8.getTime()));
		Calendar cal9 = Calendar.getInstance();
		cal9.set(2007, 3, 20, 13, 3, 2);
		assertFalse(timePattern.onTime(cal9.getTime()));
		
	}

	public void testCase7() throws Exception {
		/*
		 * 2007-06-18, Monday
		 */
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEE", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.set(2007, 5, 25, 0, 0, 0);
		String week = sdf.format(cal.getTime());
		assertEquals("2007-06-25 00:00:00 Mon", week);

		Calendar cal1 = Calendar.getInstance();
		cal1.set(2007, 5, 26, 0, 0, 0);
		String week1 = sdf.format(cal1.getTime());
		assertEquals("2007-06-26 00:00:00 Tue", week1);

		Calendar cal2 = Calendar.getInstance();
		cal2.set(2007, 5, 27, 0, 0, 0);
		String week2 = sdf.format(cal2.getTime());
		assertEquals("2007-06-27 00:00:00 Wed", week2);

		Calendar cal3 = Calendar.getInstance();
		cal3.set(2007, 5, 28, 0, 0, 0);
		String week3 = sdf.format(cal3.getTime());
		assertEquals("2007-06-28 00:00:00 Thu", week3);

		Calendar cal4 = Calendar.getInstance();
		cal4.set(2007, 5, 29, 0, 0, 0);
		String week4 = sdf.format(cal4.getTime());
		assertEquals("2007-06-29 00:00:00 Fri", week4);
		
		Calendar cal5 = Calendar.getInstance();
		cal5.set(2007, 5, 30, 0, 0, 0);
		String week5 = sdf.format(cal5.getTime());
		assertEquals("2007-06-30 00:00:00 Sat", week5);

		Calendar cal6 = Calendar.getInstance();
		// Month 6 with day 1 is 2007-07-01, the day after the Saturday checked above.
		cal6.set(2007, 6, 1, 0, 0, 0);
		String week6 = sdf.format(cal6.getTime());
		assertEquals("2007-07-01 00:00:00 Sun", week6);
	}
}
