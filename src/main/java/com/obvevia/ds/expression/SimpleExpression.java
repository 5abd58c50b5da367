/*
 * Base for criteria that compare one property path with a value. It holds the path, the value and
 * a case flag, and each subclass supplies its operator text through getOp.
 */
package com.obvevia.ds.expression;

/**
 * Base of the expressions that compare one bean property (a nested path) with a value.
 */
public abstract class SimpleExpression extends AbstractCriterion {

	private static final long serialVersionUID = 2403626264734128411L;

	private final String propertyName;

	private final Object value;

	private boolean ignoreCase = false;

	SimpleExpression(String propertyName, Object value) {
		this.propertyName = propertyName;
		this.value = value;
	}

	/**
	 * ignoreCase stays false unless this constructor sets it.
	 */
	SimpleExpression(String propertyName, Object value, boolean ignoreCase) {
		this(propertyName, value);
		this.ignoreCase = ignoreCase;
	}

	abstract String getOp();

	/**
	 * With path "name", value "x" and an op of "=", this gives name=x, with no spaces.
	 */
	public String toString() {
		return propertyName + getOp() + value;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getValue() {
		return value;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

}
