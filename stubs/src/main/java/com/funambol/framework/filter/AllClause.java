/*
 * Stand-in for the DS server framework's clause that matches every record (not served by any
 * registry).
 */
package com.funambol.framework.filter;

public class AllClause extends Clause {

    private static final long serialVersionUID = 1L;

    public AllClause() {
    }

    public boolean matches(FieldValues fields) {
        return true;
    }
}
