/*
 * Keeps an ordered list of child criteria for subclasses to combine; toString wraps the children,
 * joined by the subclass's operator, in parentheses.
 */
package com.obvevia.ds.expression;

import com.obvevia.ds.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class Junction extends AbstractCriterion {

	private List<Criterion> criteria = new ArrayList<Criterion>();

	/**
	 * Returns this so calls can be chained.
	 */
	public Junction add(Criterion criterion) {
		criteria.add(criterion);
		return this;
	}

	abstract String getOp();

	public String toString() {
		return '(' + StringHelper.join(getOp(), criteria.iterator()) + ')';
	}

	/**
	 * Gives the live list, so changes to it change this junction.
	 */
	public List<Criterion> getCriteria() {
		return this.criteria;
	}

}
