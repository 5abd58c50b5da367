/*
 * Tests whether a bean property, reached by a possibly nested path, holds a non-null value.
 * evaluate rejects a null bean and reads the property through PropertyUtils. Each of the three
 * reflection failures is turned into IllegalArgumentException with the original cause attached.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * <code>is not null</code> expression.
 * 
 * 
 */
public class NotNullExpression extends AbstractCriterion {
    private static final long serialVersionUID = -653812575150892228L;

    private final String propertyName;

    NotNullExpression(String propertyName) {
        this.propertyName = propertyName;
    }

    public String toString() {
        return propertyName + " is not null";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        if (obj == null) {
            throw new IllegalArgumentException("The object which will be evaluated is NULL");
        }
        Object fieldValue;
        try {
            // Only a null returned by a readable getter yields false. A missing or failing getter
            // throws instead, so an unreadable property is reported as an error rather than
            // counted as null.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }

        if (fieldValue != null) return true;

        return false;
    }

    public String getPropertyName() {
        return propertyName;
    }


}
