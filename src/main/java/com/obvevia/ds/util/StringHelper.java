package com.obvevia.ds.util;

import java.util.Iterator;

/**
 * String utilities of the expression classes.
 */
public class StringHelper {

    private StringHelper() {
    }

    /**
     * Joins the string forms of the objects, with the separator between each two.
     */
    public static String join(String separator, Iterator<?> objects) {
        StringBuffer result = new StringBuffer();
        while (objects.hasNext()) {
            result.append(objects.next());
            if (objects.hasNext()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    /**
     * The string forms of the values, separated by ", ".
     */
    public static String toString(Object[] values) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(values[i]);
        }
        return result.toString();
    }

}
