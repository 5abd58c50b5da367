/*
 * Holds a left and a right criterion for binary combinators, while subclasses supply the operator
 * text and the evaluation. toString renders "left op right" with single spaces and no parentheses,
 * so nested combinations print flat.
 */
package com.obvevia.ds.expression;

/**
 * A logical expression
 * 
 */
public abstract class LogicalExpression extends AbstractCriterion {

    private Criterion leftCriterion;

    private Criterion rightCriterion;

    LogicalExpression(Criterion lhs, Criterion rhs) {
        this.leftCriterion = lhs;
        this.rightCriterion = rhs;
    }

    abstract String getOp();

    public String toString() {
        return leftCriterion.toString() + ' ' + getOp() + ' ' + rightCriterion.toString();
    }

    public Criterion getLeftCriterion() {
        return leftCriterion;
    }

    public Criterion getRightCriterion() {
        return rightCriterion;
    }

}
