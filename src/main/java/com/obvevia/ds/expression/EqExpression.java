/*
 * Tests whether a bean's nested property equals a fixed value by comparing the string forms of
 * both sides, ignoring case when the flag is set.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

public class EqExpression extends SimpleExpression {
	private static final long serialVersionUID = 462824770847785607L;

	EqExpression(String propertyName, Object value) {
		super(propertyName, value);
	}
	
	EqExpression(String propertyName, Object value, boolean ignoreCase) {
		super(propertyName, value, ignoreCase);
	}
	
	@Override
	String getOp() {
		return "=";
	}
	
	public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
		if (obj == null) {
			throw new IllegalArgumentException("The object which will be evaluated is NULL");
		}
		Object fieldValue = null;
		try {
			// The property name may be a dotted path such as "a.b.c"; each reflection failure is
			// rethrown as IllegalArgumentException.
			fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
		}
		// Identity test first, so a null property and a null value count as equal and return true.
		if (fieldValue == this.getValue()) {
			return true;
		}
		if (fieldValue == null) {
			return false;
		}
		if (this.getValue() == null) {
			return false;
		}
		// Comparison uses toString on both sides, so an Integer 5 equals the String "5".
		if (this.isIgnoreCase()) {
			return this.getValue().toString().equalsIgnoreCase(fieldValue.toString());
		} else {
			return this.getValue().toString().equals(fieldValue.toString());
		}
	}
	

}
