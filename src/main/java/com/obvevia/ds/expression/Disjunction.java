/*
 * Matches an object when at least one added criterion matches it, and gives false when none were
 * added.
 */
package com.obvevia.ds.expression;

import org.apache.commons.collections.FunctorException;

public class Disjunction extends Junction {
	
	private static final long serialVersionUID = -8218754027155254913L;

	String getOp() {
		return " or ";
	}
	
	public boolean evaluate(Object obj) throws ClassCastException, IllegalArgumentException, FunctorException {
		boolean result = false;
		for (Criterion criterion : this.getCriteria()) {
			// The non-short-circuit | runs every child even after a match, so any child's
			// exception still propagates.
			result = result | criterion.evaluate(obj);
		}
		return result;
	}
}
