/*
 * Tests whether a bean's property, read by a possibly nested path, is strictly greater than a
 * fixed value. It follows the same steps as GeExpression: SimpleExpression holds the name, value
 * and case flag, getOp gives the operator text, and evaluate compares toString forms when case is
 * ignored and uses the inherited compare otherwise.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

public class GtExpression extends SimpleExpression {

	private static final long serialVersionUID = -8375982089294793658L;

	GtExpression(String propertyName, Object value) {
		super(propertyName, value);
	}
	
	GtExpression(String propertyName, Object value, boolean ignoreCase) {
		super(propertyName, value, ignoreCase);
	}
	
	@Override
	String getOp() {
		return ">";
	}

	
	/**
	 * A null object, or a property that cannot be read, raises IllegalArgumentException.
	 */
	public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
		if (obj == null) {
			throw new IllegalArgumentException("The object which will be evaluated is NULL");
		}
		Object fieldValue = null;
		try {
			fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
		}
		// Two nulls or the same instance are equal, so never greater.
		if (fieldValue == this.getValue()) {
			return false;
		}
		// From here on a single null side cannot be ordered, so the test fails.
		if (fieldValue == null) {
			return false;
		}
		if (this.getValue() == null) {
			return false;
		}
		if (this.isIgnoreCase()) {
			// For example, field "b" against value "A" compares as positive, so it passes, while
			// "a" against "A" compares as 0 and fails.
			if (fieldValue.toString().compareToIgnoreCase(this.getValue().toString()) > 0 ){
				return true;
			}
		} else {
			// A result of zero means equal, which this strict test rejects.
			if (compare(fieldValue, this.getValue()) > 0 ){
				return true;
			}
		}
		return false;
	}

}
