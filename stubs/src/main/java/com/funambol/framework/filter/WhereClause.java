/*
 * Stand-in for the DS server framework's field condition (not served by any registry): one field
 * compared with one value. Operators: EQ (equal) and CONTAINS (the value occurs in the field).
 */
package com.funambol.framework.filter;

/**
 * Tests one record field against a value. EQ needs equal text and counts two nulls as equal, while
 * CONTAINS needs both to be non-null and the value to occur in the field; any other operator
 * throws.
 */
public class WhereClause extends Clause {

    private static final long serialVersionUID = 1L;

    public static final String OPT_EQ = "EQ";
    public static final String OPT_CONTAINS = "CONTAINS";

    private String property;
    private String operator;
    private String value;

    public WhereClause() {
    }

    public WhereClause(String property, String operator, String value) {
        if (!OPT_EQ.equals(operator) && !OPT_CONTAINS.equals(operator)) {
            throw new IllegalArgumentException("Unknown operator: " + operator);
        }
        this.property = property;
        this.operator = operator;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean matches(FieldValues fields) {
        String actual = fields.get(property);
        if (OPT_EQ.equals(operator)) {
            return (actual == null) ? value == null : actual.equals(value);
        }
        if (OPT_CONTAINS.equals(operator)) {
            return actual != null && value != null && actual.contains(value);
        }
        throw new IllegalStateException("Unknown operator: " + operator);
    }
}
