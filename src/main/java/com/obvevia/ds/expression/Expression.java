package com.obvevia.ds.expression;

/**
 * Factory methods for the built-in criteria.
 */
public class Expression {

	protected Expression() {
	}

	/**
	 * The property's string form contains the value's (MatchMode.ANYWHERE), ignoring case.
	 */
	public static SimpleExpression like(String propertyName, Object value) {
		return new LikeExpression(propertyName, value, true);
	}

	/**
	 * The property's string form matches the value as the match mode says.
	 */
	public static SimpleExpression like(String propertyName, String value, MatchMode matchMode) {
		return new LikeExpression(propertyName, value, matchMode);
	}

	/**
	 * The property's string form equals the value's.
	 */
	public static SimpleExpression eq(String propertyName, Object value) {
		return new EqExpression(propertyName, value);
	}

	/**
	 * Both criteria hold.
	 */
	public static LogicalExpression and(Criterion lhs, Criterion rhs) {
		return new AndExpression(lhs, rhs);
	}

	/**
	 * An empty "or" group: it holds when one of the criteria added to it holds.
	 */
	public static Disjunction disjunction() {
		return new Disjunction();
	}

}
