/*
 * Defines four match modes, each an anonymous subclass that carries an integer code and a name and
 * converts a pattern through toMatchString. A static map keyed by code is filled once the
 * constants exist. readResolve looks up that map, so a deserialized mode is replaced by the
 * constant with the same code.
 */
package com.obvevia.ds.expression;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Superclass of objects representing match modes. A match mode is a String with
 * an integer code. It can be used as a constant for a parameter that represents
 * a match mode.
 * 
 * 
 */
public abstract class MatchMode implements Serializable {
    private static final Map<Integer, MatchMode> INSTANCES = new HashMap<Integer, MatchMode>();

    private final int intCode;

    private final String name;

    protected MatchMode(int intCode, String name) {
        this.intCode = intCode;
        this.name = name;
    }

    public String toString() {
        return this.name;
    }

    public static final MatchMode EXACT = new MatchMode(0, "EXACT") {
        private static final long serialVersionUID = 6791732635041365488L;

        String toMatchString(String pattern) {
            return pattern;
        }
    };

    public static final MatchMode START = new MatchMode(1, "START") {
        private static final long serialVersionUID = 1668850629231913336L;

        String toMatchString(String pattern) {
            return pattern;
        }
    };

    public static final MatchMode END = new MatchMode(2, "END") {
        private static final long serialVersionUID = 214622643163416885L;

        String toMatchString(String pattern) {
            return pattern;
        }
    };

    public static final MatchMode ANYWHERE = new MatchMode(3, "ANYWHERE") {
        private static final long serialVersionUID = 4808751744254646705L;

        String toMatchString(String pattern) {
            return pattern;
        }
    };

    static {
        // This block must come after the four constant fields because static initializers run in
        // text order. Placed earlier, EXACT would still be null and reading its code would throw
        // NullPointerException.
        INSTANCES.put(Integer.valueOf(EXACT.intCode), EXACT);
        INSTANCES.put(Integer.valueOf(END.intCode), END);
        INSTANCES.put(Integer.valueOf(START.intCode), START);
        INSTANCES.put(Integer.valueOf(ANYWHERE.intCode), ANYWHERE);
    }

    private Object readResolve() {
        // A code other than 0 to 3 finds no entry, so deserialization then yields null as the
        // object.
        return INSTANCES.get(Integer.valueOf(intCode));
    }

    abstract String toMatchString(String pattern);

    public int getIntCode() {
        return intCode;
    }

    public String getName() {
        return name;
    }

}
