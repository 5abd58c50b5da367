/*
 * JUnit 3 test of startWith through a comparator whose constructor loads the pinyin table. It
 * checks both readings of the polyphonic 重, the rejection of other letters and digits, case
 * handling, and the plain-prefix fallback for Latin text.
 */
package com.obvevia.text;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestChineseHelper extends TestCase {

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testStartWith() throws Exception {
        ChineseHelper helper = new ChinesePYComparator();
        assertTrue(helper.startWith("重庆", 'c', true));
        assertTrue(helper.startWith("重庆", 'z', true));
        assertFalse(helper.startWith("重庆", 'a', true));
        assertFalse(helper.startWith("重庆", '1', true));

        // With case sensitivity on, uppercase 'Z' fails against the lowercase readings.
        assertFalse(helper.startWith("重庆", 'Z', false));
        assertTrue(helper.startWith("China", 'C', false));
        assertTrue(helper.startWith("China", 'c', true));

    }

    public static void main(String[] args) {
        TestRunner.run(TestChineseHelper.class);
    }
}
