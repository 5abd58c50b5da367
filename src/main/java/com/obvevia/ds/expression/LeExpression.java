/*
 * Evaluates a less-than-or-equal test of one bean property against a fixed value. The constructors
 * pass the property name, value and optional ignore-case flag to the superclass. evaluate reads
 * the property through PropertyUtils and settles the identity and null cases first. It then
 * compares either the two toString forms without regard to case, or the raw values through the
 * inherited compare.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * <code>less than or equal</code> expression.
 * 
 * 
 */
public class LeExpression extends SimpleExpression {
    /**
     * Order matters: the field is the left operand and the value is the right, so the result is
     * true when compareTo(field, value) is zero or negative.
     */
    private static final long serialVersionUID = -9004982376934162134L;

    LeExpression(String propertyName, Object value) {
        super(propertyName, value);
    }

    LeExpression(String propertyName, Object value, boolean ignoreCase) {
        super(propertyName, value, ignoreCase);
    }

    String getOp() {
        return "<=";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        if (obj == null) {
            throw new IllegalArgumentException("The object which will be evaluated is NULL");
        }
        Object fieldValue;
        try {
            // Dotted nested paths are resolved here. Each of the three reflection failures below
            // is rethrown as IllegalArgumentException with the original cause kept.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }

        // Identity is checked first, so two nulls, or the very same object, count as equal and
        // pass.
        if (fieldValue == this.getValue()) return true;

        // Past the identity check at most one side can be null, and a null on either side never
        // satisfies the test.
        if (fieldValue == null) return false;
        if (this.getValue() == null) return false;

        if (this.isIgnoreCase()) {
            // Ignore-case compares text, so numbers order as strings: "10" against "9" compares
            // '1' with '9', gives a negative result and passes.
            if (fieldValue.toString().compareToIgnoreCase(this.getValue().toString()) <= 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (compare(fieldValue, this.getValue()) <= 0) {
                return true;
            } else {
                return false;
            }
        }
    }

}
