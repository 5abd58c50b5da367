/*
 * Accepts an object only when both the left and the right criterion accept it. Because &&
 * short-circuits, the right criterion is not evaluated once the left one rejects. getOp returns
 * the operator text "and".
 */
package com.obvevia.ds.expression;

import org.apache.commons.collections.FunctorException;

/**
 * Logical AND of two criteria.
 */
public class AndExpression extends LogicalExpression {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -715815247407439820L;

	AndExpression(Criterion lhs, Criterion rhs) {
        super(lhs, rhs);
    }

    String getOp() {
        return "and";
    }
    
    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
    	if (this.getLeftCriterion().evaluate(obj) && this.getRightCriterion().evaluate(obj)) {
    		return true;
    	} else {
            return false;
         }
    }
}
