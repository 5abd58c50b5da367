package com.obvevia.ds.expression;

/**
 * Base class for the criteria of the query language
 */
public abstract class AbstractCriterion implements Criterion {
	/**
	 * Package-private constructor, so only classes in this package can subclass it.
	 */
	AbstractCriterion() {
	}
	
    /**
     * 表达式字符串化
     */
    public abstract String toString();

}
