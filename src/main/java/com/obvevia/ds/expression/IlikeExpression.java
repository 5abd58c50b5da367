/*
 * Case-insensitive text match of a bean's nested property against a value, where the match mode
 * chooses a prefix, suffix, exact or substring test.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * SQL 'like' comparison
 *
 */
public class IlikeExpression extends SimpleExpression {
	private static final long serialVersionUID = 7295604936904749534L;
	/**
	 * The two-argument constructor keeps this default, so it does a substring match.
	 */
	private MatchMode matchMode = MatchMode.ANYWHERE;

    IlikeExpression(String propertyName, Object value) {
        super(propertyName, value);
    }

    /**
     * The stored value is what matchMode.toMatchString returns; the mode is set after the
     * delegated constructor.
     */
    IlikeExpression(String propertyName, String value, MatchMode matchMode) {
        this( propertyName, matchMode.toMatchString(value) );
        this.matchMode = matchMode;
    }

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
		// A null property and a null value are identical here and match.
		if (fieldValue == this.getValue()) {
			return true;
		}
		if (fieldValue == null) {
			return false;
		}
		if (this.getValue() == null) {
			return false;
		}
		// Both sides are lower-cased. Example: property "Zhang Wei" with value "wei" gives index 6
		// in ANYWHERE mode, so true, but false in START mode.
		String fValue = fieldValue.toString().toLowerCase();
		String value = this.getValue().toString().toLowerCase();
		// An empty value matches every non-null property in START, END and ANYWHERE modes.
		if (this.getMatchMode().getIntCode() == MatchMode.START.getIntCode()) {
			// Both sides are lower-cased above, so case is ignored.
			return fValue.startsWith(value);
		} else if (this.getMatchMode().getIntCode() == MatchMode.END.getIntCode()) {
			return fValue.endsWith(value);
		} else if (this.getMatchMode().getIntCode() == MatchMode.EXACT.getIntCode()) {
			return fValue.equals(value);
		} else if (this.getMatchMode().getIntCode() == MatchMode.ANYWHERE.getIntCode()) {
			if (fValue.indexOf(value) >= 0) {
				return true;
			} else {
				return false;
			}
		}
		// Reached only by a mode whose code matches none of the four tested.
		return false;
	}
    
    public MatchMode getMatchMode() {
		return matchMode;
	}

	/**
	 * The text leaves out the match mode.
	 */
	public String toString() {
        return getPropertyName() + " ilike " + getValue();
    }

    String getOp() {
        return " ilike ";
    }
}
