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

    /**
     * Values of one Comparable kind compare by their natural ordering, others by their toString
     * forms. Neither may be null.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

}
