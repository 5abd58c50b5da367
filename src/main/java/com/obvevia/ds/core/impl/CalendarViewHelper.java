/*
 * Builds CalendarCriteria queries for a calendar view page. Each method gets a new criteria from
 * the given CalendarDAO and adds a CalendarExpression filter only for the inputs that are present,
 * so when inputs are missing the criteria is returned with fewer expressions or none. None of the
 * methods here reads the HttpServletRequest. Client locale and time zone come from the JVM
 * defaults.
 */
package com.obvevia.ds.core.impl;

import com.obvevia.ds.core.CalendarCriteria;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.expression.CalendarExpression;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper util class for Calendar view page
 * 
 */
public class CalendarViewHelper {
	
	public CalendarCriteria buildAdvanceFindCriteria(HttpServletRequest request, 
			CalendarDAO dao, String content, String start, String end) {
		CalendarCriteria criteria = dao.createCriteria();
		// Content must be non-blank, but start and end are added whenever they are non-null, so an
		// empty start or end string still adds an expression.
		if (content != null && content.trim().length() > 0) {
			criteria.add(CalendarExpression.contentLike(content));
		}
		if (start != null) {
			criteria.add(CalendarExpression.startLike(start));
		}
		if (end != null) {
			criteria.add(CalendarExpression.endLike(end));
		}
		return criteria;
	}
	
	/**
	 * find 2 day
	 * @param request
	 * @param dao
	 * @param timeStamp
	 * @return
	 */
	public CalendarCriteria find2Day(HttpServletRequest request, 
			CalendarDAO dao, Date timeStamp) {
		CalendarCriteria criteria = dao.createCriteria();

		 
		// A null timeStamp returns the criteria with no expression added; the week and month
		// variants below behave the same way.
		if (timeStamp != null) {
			criteria.add(CalendarExpression.yearMonthDayLike(timeStamp));
		}
		return criteria;
	}

	/**
	 * find 2 week
	 * @param request
	 * @param dao
	 * @param timeStamp
	 * @return
	 */
	public CalendarCriteria find2Week(HttpServletRequest request, 
			CalendarDAO dao, Date timeStamp) {
		CalendarCriteria criteria = dao.createCriteria();
		 
		if (timeStamp != null) {
			criteria.add(CalendarExpression.yearMonthWeekLike(timeStamp));
		}
		 
		return criteria;
	}

	/**
	 * find 2 month
	 * @param request
	 * @param dao
	 * @param timeStamp
	 * @return
	 */
	public CalendarCriteria find2Month(HttpServletRequest request, 
			CalendarDAO dao, Date timeStamp) {
		CalendarCriteria criteria = dao.createCriteria(); 
		if (timeStamp != null) {
			criteria.add(CalendarExpression.yearMonthLike(timeStamp));
		}
		return criteria;
	}
	
	public CalendarCriteria findFutureDaysCalendars(HttpServletRequest request, 
			CalendarDAO dao, String year, String month, String day, int futureDays) {
		// Create a new criteria 
		CalendarCriteria criteria = dao.createCriteria();

		// All three parts must be non-blank, otherwise no start or end expression is added.
		if (year != null && year.trim().length() > 0 && month != null && month.trim().length() > 0 && day != null && day.trim().length() > 0) {
			// For example, day "10" with futureDays 3 gives endDays 13, so endDate is year and
			// month followed by "13", while startDate keeps the day text as given; a non-numeric
			// day throws NumberFormatException.
			int endDays = Integer.valueOf(day).intValue() + futureDays;
			String startDate = year + month + day;
			String endDate = year + month + endDays;
			criteria.add(CalendarExpression.startLike(startDate));
			criteria.add(CalendarExpression.endLike(endDate));
		}
		return criteria;
	}
	
	
	public Locale getClientLocale(HttpServletRequest request) {
		// The server JVM's default locale is returned for every request.
		return Locale.getDefault();
	}
	
	
	public TimeZone getClientTimeZone(HttpServletRequest request) {
		// The server JVM's default time zone is returned regardless of the client.
		return TimeZone.getDefault();
	}

}
