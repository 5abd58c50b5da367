package com.obvevia.ds.expression;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * Constrains a field (or a property) which lies in a specific range.
 */
public class BetweenExpression extends AbstractCriterion {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -8697895482286834759L;
	private final String propertyName;
    private final Object low;
    private final Object high;

    BetweenExpression(String propertyName, Object lo, Object hi) {
        this.propertyName = propertyName;
        this.low = lo;
        this.high = hi;
    }

    /**
     * 表达式字符串化
     */
	public String toString() {
        return this.propertyName + " between " + this.low + " and " + this.high;
	}
	
    /**
     * 
     * @see org.apache.commons.collections.Predicate#evaluate(java.lang.Object)
     */
    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
    	Object fieldValue = null;
    	boolean result = true;
    	
    	if (obj == null) throw new IllegalArgumentException("The object which will be evaluated is NULL");
    	// Bounds compare as compare() does, so numbers 9 and 10 make a range. Equal bounds are rejected.
    	if (this.getLow() == null || this.getHigh() == null || compare(this.getLow(), this.getHigh()) >= 0) {
    		throw new IllegalArgumentException("Make sure the low value less than the high value");
    	}
    	
        try {
            // The property name may be a nested path such as "a.b.c". Lookup failures become
            // IllegalArgumentException.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }    	
        
        // A missing property value never matches.
        if (fieldValue == null) {
        	result = false;
        } else {
            // Half-open range: low is inclusive, high exclusive. With low "a" and high "c", "a" and
            // "b" match but "c" does not.
            if (compare(this.getLow(), fieldValue) <= 0 && 
            		compare(this.getHigh(), fieldValue) > 0) {
            	result = true;
            } else {
            	result = false;
            }
        }
        
        return result;
    }

    /**
     * @return Returns the high.
     */
    public Object getHigh() {
        return high;
    }

    /**
     * @return Returns the low.
     */
    public Object getLow() {
        return low;
    }

    /**
     * @return Returns the propertyName.
     */
    public String getPropertyName() {
        return propertyName;
    }

}
