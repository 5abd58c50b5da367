package com.obvevia.ds.expression;

import java.io.Serializable;

/**
 * A sort order on a property, given to Criteria.addOrder.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = -4281924781458961917L;

	private final String propertyName;

	private final boolean ascending;

	protected Order(String propertyName, boolean ascending) {
		this.propertyName = propertyName;
		this.ascending = ascending;
	}

	public static Order asc(String propertyName) {
		return new Order(propertyName, true);
	}

	public static Order desc(String propertyName) {
		return new Order(propertyName, false);
	}

	public String getPropertyName() {
		return propertyName;
	}

	public boolean isAscending() {
		return ascending;
	}

	public String toString() {
		return propertyName + (ascending ? " asc" : " desc");
	}

}
