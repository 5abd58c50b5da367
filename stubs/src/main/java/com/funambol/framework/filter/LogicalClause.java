/*
 * Stand-in for the DS server framework's combined clause (not served by any registry): all of its
 * operands must match.
 */
package com.funambol.framework.filter;

public class LogicalClause extends Clause {

    private static final long serialVersionUID = 1L;

    private Clause[] operands = new Clause[0];

    public LogicalClause() {
    }

    public LogicalClause(Clause[] operands) {
        this.operands = operands;
    }

    public Clause[] getOperands() {
        return operands;
    }

    public void setOperands(Clause[] operands) {
        this.operands = operands;
    }

    public boolean matches(FieldValues fields) {
        for (Clause operand : operands) {
            if (!operand.matches(fields)) {
                return false;
            }
        }
        return true;
    }
}
