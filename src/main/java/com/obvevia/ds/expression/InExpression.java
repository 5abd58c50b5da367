/*
 * Tests whether a bean's nested property, read by dotted path, has the same string form as any
 * entry in a fixed array of values.
 */
package com.obvevia.ds.expression;

import com.obvevia.ds.util.StringHelper;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * Matches when the property value equals one of the given values.
 */
public class InExpression extends AbstractCriterion {

	private static final long serialVersionUID = 4404900895934490128L;
	private final String propertyName;
    private final Object[] values;
    
    /**
     * The array reference is kept as given.
     */
    InExpression(String propertyName, Object[] values) {
        this.propertyName = propertyName;
        this.values = values;
    }

    /**
     * Gives text of the form "property in (...)", with the values written by
     * StringHelper.toString.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(propertyName)
            .append(" in (")
            .append( StringHelper.toString(values) )
            .append(')');
        return result.toString();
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
		// A null property never matches, even when the array holds null.
		if (fieldValue == null) {
			return false;
		}
		// A null array matches nothing, and so does an empty one, since the loop finds no entry.
		if (this.getValues() == null) {
			return false;
		}
		for (int i = 0; i < this.getValues().length; i++) {
			// Null entries are skipped; the rest compare by toString, so a Long 3 matches the
			// String "3".
			String v = this.getValues()[i] == null ? null : this.getValues()[i].toString();
			if (v != null && v.equals(fieldValue.toString())) {
				return true;
			}
		}
		return false;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object[] getValues() {
		return values;
	}
    
}
