/*
 * Inverts another criterion: evaluate returns the negation of the wrapped result, and any
 * exception thrown by the wrapped criterion passes through unchanged.
 */
package com.obvevia.ds.expression;

import org.apache.commons.collections.FunctorException;

/**
 * Negate a criterion
 * 
 * 
 */
public class NotExpression extends AbstractCriterion {
    private static final long serialVersionUID = 283498856768276712L;

    private Criterion criterion;

    NotExpression(Criterion criterion) {
        this.criterion = criterion;
    }

    public String toString() {
        return "not " + criterion.toString();
    }

    public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
        return !this.criterion.evaluate(obj);
    }

}
