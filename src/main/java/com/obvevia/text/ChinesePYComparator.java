/*
 * Orders objects by the pinyin of their toString text through a ChinesePYConvertor, and tests
 * whether a string's first character has a reading that starts with a given letter. compare
 * converts both strings with getPingYing(String) and uses the ignoreCase field, while startWith
 * uses its own ignoreCase parameter instead. The convertor must be set before either method runs:
 * the no-arg constructor loads one, but the boolean-only constructor leaves it null.
 */
package com.obvevia.text;

import java.io.FileNotFoundException;
import java.util.Comparator;
import java.util.List;

public class ChinesePYComparator implements Comparator<Object>, ChineseHelper {

    private ChinesePYConvertor convertor = null;

    private boolean ignoreCase = true;

    public ChinesePYComparator() throws Exception {
        super();
        this.init();
    }

    public ChinesePYComparator(boolean ignoreCase) {
        super();
        this.ignoreCase = ignoreCase;
    }

    public ChinesePYComparator(ChinesePYConvertor convertor, boolean ignoreCase) {
        super();
        this.convertor = convertor;
        this.ignoreCase = ignoreCase;
    }

    private void init() throws Exception {
        try {
            this.convertor = new ChinesePYConvertorImpl();

        } catch (FileNotFoundException e) {
            throw new Exception("Could not initializing ChinesePYConvertor.", e);
        }
    }

    public ChinesePYConvertor getConvertor() {
        return convertor;
    }

    public void setConvertor(ChinesePYConvertor convertor) {
        this.convertor = convertor;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    // Compare String by PINGYING
    public int compare(Object o1, Object o2) {
        // Nulls sort first, and two nulls are equal.
        if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        }
        String s1 = o1.toString();
        String s2 = o2.toString();
        // Non-Chinese characters pass through unchanged, so "China" stays "China" and is compared
        // against pinyin such as "zhong guo".
        String py1 = this.convertor.getPingYing(s1);
        String py2 = this.convertor.getPingYing(s2);
        if (isIgnoreCase()) {
            return py1.compareToIgnoreCase(py2);
        } else {
            return py1.compareTo(py2);
        }
    }

    public boolean startWith(String chinese, char c, boolean ignoreCase) {
        if (chinese == null || chinese.trim().length() == 0) {
            return false;
        }
        char first = chinese.charAt(0);
        List<String> pys = this.convertor.getPingYing(first);
        // When the table has no entry for the first character, as with Latin text, this falls back
        // to a plain prefix check on the string itself.
        if (pys == null) {
            if (ignoreCase) {
                return chinese.toLowerCase().startsWith(new String(new char[] { c }).toLowerCase());
            } else {
                return chinese.startsWith(new String(new char[] { c }));
            }
        }
        // A polyphonic character matches if any of its readings fits: 重 has chong and zhong, so
        // both 'c' and 'z' match.
        for (String py : pys) {
            if (ignoreCase) {
                boolean match = py.toLowerCase().startsWith(new String(new char[] { c }).toLowerCase());
                if (match) {
                    return true;
                }
            } else {
                boolean match = py.startsWith(new String(new char[] { c }));
                if (match) {
                    return true;
                }
            }
        }
        return false;
    }

}
