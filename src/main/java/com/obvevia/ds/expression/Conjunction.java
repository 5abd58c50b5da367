/*
 * ANDs the results of all child criteria, so all of them must accept. Unlike &&, every child still
 * runs after one returns false. An empty conjunction evaluates to true.
 */
package com.obvevia.ds.expression;

import org.apache.commons.collections.FunctorException;

/**
 * A conjunction of <tt>Criterion</tt>s
 */
public class Conjunction extends Junction {
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 3251751897009696023L;

	String getOp() {
        return " and ";
    }
	
    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
    	boolean result = true;
    	for (Criterion criterion: this.getCriteria()) {
    		result &= criterion.evaluate(obj);
    	}
    	return result;
    }

}
