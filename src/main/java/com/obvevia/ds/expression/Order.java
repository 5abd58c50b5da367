package com.obvevia.ds.expression;

import java.io.Serializable;

/**
 * A sort order given to Criteria.addOrder. The item comparators only ask whether any order was
 * given.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = -4281924781458961917L;

}
