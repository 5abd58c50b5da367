/*
 * Tests whether a bean property, reached by a possibly nested path, holds null. evaluate rejects a
 * null bean and reads the property through PropertyUtils. Each of the three reflection failures is
 * turned into IllegalArgumentException with the cause kept, so for a readable property the result
 * is the opposite of the not-null test.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * <code>is null</code> expression.
 * 
 * 
 */
public class NullExpression extends AbstractCriterion {
    private static final long serialVersionUID = 5248535231868792243L;

    private final String propertyName;

    NullExpression(String propertyName) {
        this.propertyName = propertyName;
    }

    public String toString() {
        return this.propertyName + " is null";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        if (obj == null) {
            throw new IllegalArgumentException("The object which will be evaluated is NULL");
        }
        Object fieldValue;
        try {
            // A missing or failing getter throws here instead of returning true, so only an actual
            // null from a readable property makes this criterion pass.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }

        if (fieldValue == null) return true;

        return false;
    }

    public String getPropertyName() {
        return propertyName;
    }

}
