/*
 * Matches a bean property's string form against a pattern by prefix, suffix, equality or
 * substring. When a mode is given at construction, it is stored and its toMatchString output
 * becomes the value; otherwise the mode stays ANYWHERE. evaluate reads the property and resolves
 * the identity and null cases. It then optionally lowercases both strings and picks the test by
 * comparing the integer code of the mode with each constant.
 */
package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * <code>like</code> expression.
 * 
 * 
 */
public class LikeExpression extends SimpleExpression {
    private static final long serialVersionUID = -7397286764398917972L;

    /**
     * Substring matching is the default for the two constructors that take no mode.
     */
    private MatchMode matchMode = MatchMode.ANYWHERE;

    LikeExpression(String propertyName, Object value) {
        super(propertyName, value);
    }

    LikeExpression(String propertyName, Object value, boolean ignoreCase) {
        super(propertyName, value, ignoreCase);
    }

    LikeExpression(String propertyName, String value, MatchMode matchMode) {
        // A null mode fails here with NullPointerException. The mode is assigned only after this()
        // has run the field initializer, so it replaces the ANYWHERE default.
        this(propertyName, matchMode.toMatchString(value));
        this.matchMode = matchMode;
    }

    String getOp() {
        return " like ";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        if (obj == null) {
            throw new IllegalArgumentException("The object which will be evaluated is NULL");
        }
        Object fieldValue = null; 
        try {
            // An out-of-range index in the path leaves fieldValue null instead of failing, so such
            // an item matches only when the value is also null.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch (IndexOutOfBoundsException ioobe) {
            // ignore it
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }

        if (fieldValue == this.getValue()) return true;
        
        if (fieldValue == null) return false;
        if (this.getValue() == null) return false;
        
        String fValue = fieldValue.toString();
        String value = this.getValue().toString();
        
        if (this.isIgnoreCase()) {
            // Both sides are lowercased with the default locale. For example, field "HelloWorld"
            // and value "WORLD" become "helloworld" and "world", which ANYWHERE accepts.
            fValue = fValue.toLowerCase();
            value = value.toLowerCase();
        }
        
        // Modes are compared by int code rather than by reference, so any instance carrying code 1
        // takes the prefix branch.
        if (this.getMatchMode().getIntCode() == MatchMode.START.getIntCode()) {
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

        // Reached only when the mode's code equals none of the four constants.
        return false;
    }

    public MatchMode getMatchMode() {
        return matchMode;
    }


}
