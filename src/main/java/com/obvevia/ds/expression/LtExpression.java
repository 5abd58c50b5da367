/*
 * Tests whether a bean's property, read by a nested property path, is strictly less than a fixed
 * value, and returns true only then. The inherited constructor stores the property name, the value
 * and the ignore-case flag, and the evaluation reads them back.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * Less than expression.
 * 
 * 
 */
public class LtExpression extends SimpleExpression {
    private static final long serialVersionUID = -8509917400605896552L;

    LtExpression(String propertyName, Object value) {
        super(propertyName, value);
    }

    LtExpression(String propertyName, Object value, boolean ignoreCase) {
        super(propertyName, value, ignoreCase);
    }


    String getOp() {
        return "<";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        if (obj == null) {
            throw new IllegalArgumentException("The object which will be evaluated is NULL");
        }
        Object fieldValue;
        try {
            // Any reflection failure while reading the property becomes an
            // IllegalArgumentException that keeps the original cause.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }

        // The same reference, both null included, is false, because a value is never strictly less
        // than itself.
        if (fieldValue == this.getValue()) return false;

        // A null on only one side never matches and never throws.
        if (fieldValue == null) return false;
        if (this.getValue() == null) return false;

        if (this.isIgnoreCase()) {
            // For example, "apple" against "Banana" compares as negative, so it matches.
            if (fieldValue.toString().compareToIgnoreCase(this.getValue().toString()) < 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (compare(fieldValue, this.getValue()) < 0) {
                return true;
            } else {
                return false;
            }
        }
    }

}
