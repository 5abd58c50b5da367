/*
 * Collects filter criteria and orderings for calendar queries and evaluates them in memory against
 * the bound CalendarDAO. list() loads every calendar through loadAllCalendars and keeps the items
 * accepted by a Conjunction holding all added criteria. It then copies those items into a new list
 * in load order. setCalendarDAO must be called before list().
 */
package com.obvevia.ds.core;

import com.obvevia.ds.expression.CalendarItemComparator;
import com.obvevia.ds.expression.Conjunction;
import com.obvevia.ds.expression.Criteria;
import com.obvevia.ds.expression.Criterion;
import com.obvevia.ds.expression.Junction;
import com.obvevia.ds.expression.Order;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class CalendarCriteria implements Criteria {

	private List<Criterion> criteria = new ArrayList<Criterion>();

	private List<Order> orderings = new ArrayList<Order>();

	private CalendarDAO dao = null;

	public CalendarCriteria() {
		super();
	}

	public CalendarDAO getCalendarDAO() {
		return this.dao;
	}

	public void setCalendarDAO(CalendarDAO dao) {
		this.dao = dao;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this criteria.
	 */
	public List<Order> getOrderings() {
		return this.orderings;
	}

	/**
	 * Returns this so calls can be chained; criteria are kept in insertion order and all go into
	 * one Conjunction.
	 */
	public Criteria add(Criterion expression) {
		criteria.add(expression);
		return this;
	}

	public Criteria addOrder(Order order) {
		this.orderings.add(order);
		return this;
	}

	public List<CalendarItem> list() throws DSException {
		CalendarDAO calendarDAO = this.getCalendarDAO();
		try {
			List<CalendarItem> result = new ArrayList<CalendarItem>();

			// CollectionUtils.filter removes rejected items from this list in place, so it must be
			// modifiable. Any failure, including an unset DAO, surfaces as DSException.
			List<CalendarItem> items = calendarDAO.loadAllCalendars();

			//
			// Filter by filter expression
			Predicate predicate = this.getPredicate();
			if (predicate != null) {
				CollectionUtils.filter(items, this.getPredicate());
			}

			for (CalendarItem item : items) {
				result.add(item);
			}
			return result;
		}
		catch(Exception e) {
			throw new DSException(e);
		}
	}

	private Predicate getPredicate() {
		Junction junction = new Conjunction();
		for (Criterion criterion : criteria) {
			junction.add(criterion);
		}
		return junction;
	}

	/**
	 * Pairs the DAO's locale with the current orderings, giving subclasses a comparator for
	 * sorting calendar items.
	 */
	protected Comparator<CalendarItem> getComparator() {
		return new CalendarItemComparator(getCalendarDAO().getLocale(),
				getOrderings());
	}
}
