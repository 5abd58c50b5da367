package com.obvevia.ds.expression;

import java.io.Serializable;

import org.apache.commons.collections.Predicate;

/**
 * Define the interface Criterion.
 *
 */
public interface Criterion extends Predicate, Serializable {

}
