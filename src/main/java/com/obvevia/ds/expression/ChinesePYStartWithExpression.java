/*
 * Matches objects whose nested property, read as text, starts with the stored character under
 * Chinese pinyin rules. The comparison is delegated to ChinesePYComparator.startWith together with
 * the case flag. Errors in reading the property become IllegalArgumentException. The exception is
 * an index out of range, which leaves the value null so the object simply fails to match.
 */
package com.obvevia.ds.expression;

import com.obvevia.text.ChineseHelper;
import com.obvevia.text.ChinesePYComparator;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;

/**
 * Matches a property whose value starts with the given character, by Chinese pinyin.
 */
public class ChinesePYStartWithExpression extends SimpleExpression {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -7397286764398917972L;

	ChinesePYStartWithExpression(String propertyName, char value) {
        super(propertyName, new Character(value));
    }
    
    ChinesePYStartWithExpression(String propertyName, char value, boolean ignoreCase) {
    	super(propertyName, new Character(value), ignoreCase);
    }

    String getOp() {
        return " like ";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
    	// A null object is rejected with an exception rather than treated as a non-match.
    	if (obj == null) throw new IllegalArgumentException("The object which will be evaluated is NULL");
        Object fieldValue = null;
        try {
            // An index past the end of an indexed segment in the path is swallowed, which leaves
            // fieldValue null and makes the result false.
            fieldValue = PropertyUtils.getNestedProperty(obj, this.getPropertyName());
        } catch(IndexOutOfBoundsException e) {
            // 放弃这个错误
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not get the property: " + this.getPropertyName(), e);
        }
        // The identity check comes first, so a property holding the very same object as the stored
        // value matches without any pinyin work.
        if (fieldValue == this.getValue()) {
            return true;
        } else if (fieldValue == null) {
            return false;
        } else if (this.getValue() == null) {
            return false;
        } else {
            String fValue = fieldValue.toString();
            ChineseHelper helper;
            try {
                // A new comparator is built on every evaluation, and any failure to build it is
                // rethrown unchecked.
                helper = new ChinesePYComparator();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The cast relies on the stored value being the Character that both constructors wrap.
            return helper.startWith(fValue, (Character)this.getValue(), this.isIgnoreCase()); 
        }
    }

}
