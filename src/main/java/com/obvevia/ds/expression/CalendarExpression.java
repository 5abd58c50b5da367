/*
 * Static factories that build criteria over nested calendar event properties, addressed by
 * bean-style property paths. Each factory returns a Disjunction holding one inner criterion, which
 * is either a single comparison or a nest of ANDs. Most of them split a Date into fields using the
 * default Calendar and compare those fields as unpadded decimal text. occurrenceBetween instead
 * formats both bounds as fixed-width UTC timestamps. yearMonthDayHourMinuteLike builds a
 * zero-padded local-time stamp for the start and end checks.
 */
package com.obvevia.ds.expression;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarExpression {
	// 地点
	public static Criterion locationLike(String location) {
		Disjunction core = Expression.disjunction();
		// The location text is passed through unchanged as the like pattern.
		core.add(Expression.like("calendar.event.location.propertyValueAsString", location));
		return core;
	}

	public static Criterion contentLike(String content) {
		Disjunction core = Expression.disjunction();
		core.add(Expression.like("calendar.event.summary.propertyValueAsString", content));
		return core;
	}

	public static Criterion occurrenceBetween(Calendar startTime, Calendar endTime) {
		// The pattern is fixed-width, so string order matches time order, which BetweenExpression
		// relies on. The 'Z' is literal text, so the formatter writes UTC.
		DateFormat iso8601Formatter = new SimpleDateFormat(
				"yyyyMMdd'T'HHmmss'Z'");
		iso8601Formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Both bounds use the same eight-digit date, T, six-digit time and Z form. startTime must
		// format strictly earlier than endTime, because BetweenExpression.evaluate throws
		// IllegalArgumentException when low is not below high. A match is half-open: dtStart equal
		// to start matches, and dtStart equal to end does not.
		String start = iso8601Formatter.format(startTime.getTime());
		String end = iso8601Formatter.format(endTime.getTime());
		Disjunction core = Expression.disjunction();
		core.add(new BetweenExpression("calendar.event.dtStart.propertyValueAsString", start, end));
		return core;
	}
	
	public static Criterion startLike(String time) {
		Disjunction core = Expression.disjunction();
		// The given text is used as is; unlike occurrenceBetween, no formatting is applied, so it
		// must already be in the stored dtStart form.
		core.add(new GeExpression("calendar.event.dtStart.propertyValueAsString", time));
		return core;
	}
	
	public static Criterion endLike(String time) {
		Disjunction core = Expression.disjunction();
		core.add(new LeExpression("calendar.event.dtEnd.propertyValueAsString", time));
		return core;
	}

	public static Criterion yearLike(Date timeStamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(timeStamp);
		// The year is plain decimal text and is compared for equality against the event
		// description property.
		String year = new Integer(cal.get(Calendar.YEAR)).toString();
		Disjunction core = Expression.disjunction();
		core.add(Expression.eq("calendar.event.description.propertyValueAsString", year));
		return core;

	}

	public static Criterion yearMonthLike(Date timeStamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(timeStamp);
		String year = new Integer(cal.get(Calendar.YEAR)).toString();
		// Calendar.MONTH counts from zero, so the +1 turns January into "1". The text is not
		// padded, so March gives "3".
		String month = new Integer(cal.get(Calendar.MONTH) + 1).toString();
		
		Disjunction core = Expression.disjunction();
		core.add(Expression.and(
				Expression.eq("calendar.event.description.propertyValueAsString", year),
				Expression.eq("calendar.event.recurrencePattern.monthOfYear", month)
				)
		);
		return core;
	}
	
	public static Criterion yearMonthDayLike(Date timeStamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(timeStamp);
		String year = new Integer(cal.get(Calendar.YEAR)).toString();
		String month = new Integer(cal.get(Calendar.MONTH) + 1).toString();
		String day = new Integer(cal.get(Calendar.DATE)).toString();

		Disjunction core = Expression.disjunction();
		core.add(Expression.and(Expression.and(
				Expression.eq(
						"calendar.event.description.propertyValueAsString",
						year), Expression.eq(
						"calendar.event.recurrencePattern.monthOfYear", month)),
				Expression.eq("calendar.event.recurrencePattern.dayOfMonth",
						day)));
		return core;
	}

	public static Criterion yearMonthWeekLike(Date timeStamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(timeStamp);
		String year = new Integer(cal.get(Calendar.YEAR)).toString();
		String month = new Integer(cal.get(Calendar.MONTH) + 1).toString();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and that single digit is compared
		// as text with dayOfWeekMask.
		String week = new Integer(cal.get(Calendar.DAY_OF_WEEK)).toString();

		Disjunction core = Expression.disjunction();
		core.add(Expression.and(Expression.and(
				Expression.eq(
						"calendar.event.description.propertyValueAsString",
						year), Expression.eq(
						"calendar.event.recurrencePattern.monthOfYear", month)),
				Expression.eq("calendar.event.recurrencePattern.dayOfWeekMask", week)
			)
		);
		
		return core;
	}
	
	public static Criterion yearMonthDayHourMinuteLike(Date timeStamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(timeStamp);
		String year = new Integer(cal.get(Calendar.YEAR)).toString();
		String month = new Integer(cal.get(Calendar.MONTH) + 1).toString();
		String day = new Integer(cal.get(Calendar.DATE)).toString();
		String hour = new Integer(cal.get(Calendar.HOUR_OF_DAY)).toString();
		String minute = new Integer(cal.get(Calendar.MINUTE)).toString();
		String realMonth=month;
		String realDay=day;
		String realHour=hour;
		String realMinute=minute;
		// Single-digit fields get a leading zero so the stamp matches the fixed-width timestamp
		// form. For example, month 3, day 7, hour 9 and minute 5 become 03, 07, 09 and 05, giving
		// year+"0307T090500Z". The hour comes from HOUR_OF_DAY, so it runs from 00 to 23.
		if (month.length()==1)
		{
			realMonth="0"+month;
		}
		if (day.length()==1)
		{
			realDay=	"0"+day;
		}
		if (hour.length()==1)
		{
			realHour=	"0"+hour;
		}
		if (minute.length()==1)
		{
			realMinute=	"0"+minute;
		}
		

		Disjunction core = Expression.disjunction();
		// The event spans the minute: it starts at or before it and ends at or after it. The
		// recurrence checks below use the unpadded month and day.
		core.add(Expression.and(
				   Expression.and(
			       new LeExpression("calendar.event.dtStart.propertyValueAsString", year+realMonth+realDay+"T"+realHour+realMinute+"00Z"),	
				   new GeExpression("calendar.event.dtEnd.propertyValueAsString", year+realMonth+realDay+"T"+realHour+realMinute+"00Z")				   			   
						
				   ),
				   Expression.and(
						Expression.and(
								Expression.eq(
										"calendar.event.description.propertyValueAsString",
										year), Expression.eq(
										"calendar.event.recurrencePattern.monthOfYear", month)),
								Expression.eq("calendar.event.recurrencePattern.dayOfMonth",
										day)
				)
				
			)
		);
		return core;
	}
}
