/*
 * Combines two criteria with logical or. The || short-circuits, so when the left criterion returns
 * true the right one is never evaluated and cannot throw.
 */
package com.obvevia.ds.expression;

import org.apache.commons.collections.FunctorException;

/**
 * An <code>or</code> expression
 * @see LogicalExpression
 * 
 */
public class OrExpression extends LogicalExpression {
    private static final long serialVersionUID = -7939728941092589413L;

    OrExpression(Criterion lhs, Criterion rhs) {
        super(lhs, rhs);
    }

    String getOp() {
        return "or";
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        if (this.getLeftCriterion().evaluate(obj) || this.getRightCriterion().evaluate(obj)) {
            return true;
        } else {
            return false;
        }
    }

}
