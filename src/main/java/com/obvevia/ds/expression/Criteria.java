package com.obvevia.ds.expression;

import com.obvevia.ds.core.DSException;

import java.util.List;

/**
 * Specify some criteria in Data Source Level.
 *
 * 
 */
public interface Criteria {

	/**
	 * Add a simple query condition
	 * @param criterion
	 * @return
	 */
	public Criteria add(Criterion criterion);
	
	/**
	 * Setup sort order.
	 * @param order
	 * @return
	 */
	public Criteria addOrder(Order order);
	
	/**
	 * Query the result set from data source.
	 * @return
	 * @throws DSException 
	 */
	public List<?> list() throws DSException;
	
	
}
