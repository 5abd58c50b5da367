/*
 * Contract for testing whether a string begins with a given letter.
 */
package com.obvevia.text;

public interface ChineseHelper {

    public boolean startWith(String chinese, char c, boolean ignoreCase);

}
