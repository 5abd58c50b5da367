/*
 * Stand-in for the DS server framework's query clause (not served by any registry): the filter
 * that the admin DAO marshals and the admin service evaluates on its records.
 */
package com.funambol.framework.filter;

import java.io.Serializable;

public abstract class Clause implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Tells whether a record matches this clause.
     *
     * @param fields gives the value of a named field of the record
     */
    public abstract boolean matches(FieldValues fields);

    /**
     * The value of a named field of the record being filtered, as text (null when unset).
     */
    public interface FieldValues {
        String get(String field);
    }
}
