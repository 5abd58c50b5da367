/*
 * JUnit check of how the China-locale Collator orders mixed strings.
 */
package com.obvevia.ds.core;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestCollator extends TestCase {

    /**
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(TestCollator.class);
    }

    public TestCollator(String name) {
        super(name);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }
    
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    /**
     * The three assertions check, in turn, two Chinese strings with different first characters, a
     * single character before a longer string that starts with it, and a Latin string before a
     * Chinese one.
     */
    public void testChinesePY() throws Exception {
        Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
        assertTrue(cmp.compare("啊", "周小明") < 0);
        assertTrue(cmp.compare("阿", "阿丘") < 0);
        assertTrue(cmp.compare("aaaaa", "周小明") < 0);
    }
    
    
}
