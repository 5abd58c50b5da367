/*
 * Stand-in for the DS admin tool's clause helper (not served by any registry): builds the filter
 * that the admin DAO sends, from parallel arrays of field names, operators and values.
 */
package com.funambol.admin.util;

import com.funambol.framework.filter.Clause;
import com.funambol.framework.filter.LogicalClause;
import com.funambol.framework.filter.WhereClause;

public class ClauseTools {

    /**
     * One condition per index (fields[i] operators[i] values[i]); several conditions must all
     * hold.
     */
    public static Clause createClause(String[] fields, String[] operators, String[] values) {
        if (fields.length != operators.length || fields.length != values.length) {
            throw new IllegalArgumentException("fields, operators and values differ in length");
        }
        Clause[] conditions = new Clause[fields.length];
        for (int i = 0; i < fields.length; i++) {
            conditions[i] = new WhereClause(fields[i], operators[i], values[i]);
        }
        return (conditions.length == 1) ? conditions[0] : new LogicalClause(conditions);
    }
}
