/*
 * JUnit 3 test of the comparator's pinyin ordering: Chinese strings sort by reading, a prefix
 * sorts first, and Latin text or digits fall among the pinyin without regard to case.
 */
package com.obvevia.text;

import java.util.Comparator;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestChinesePYComparator extends TestCase {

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

    public void testComparator() throws Exception {
        Comparator<Object> comparator = new ChinesePYComparator();
        // 镕基 becomes "rong ji", which comes before "zhong guo".
        assertTrue(comparator.compare("镕基", "中国") < 0);
        assertTrue(comparator.compare("中国", "中国北京") < 0);
        assertTrue(comparator.compare("中国北京", "中国新疆") < 0);

        // "China" against "zhong xin jiang" is decided by 'c' coming before 'z'.
        assertTrue(comparator.compare("China", "中国新疆") < 0);
        assertTrue(comparator.compare("爱国", "China") < 0);
        // 飞雪连天 becomes "fei xue lian tian", so it falls between e and g in either case.
        assertTrue(comparator.compare("e", "飞雪连天") < 0);
        assertTrue(comparator.compare("飞雪连天", "g") < 0);
        assertTrue(comparator.compare("E", "飞雪连天") < 0);
        assertTrue(comparator.compare("飞雪连天", "G") < 0);
        assertTrue(comparator.compare("朱爱国", "朱镕基") < 0);
        assertTrue(comparator.compare("朱镕基", "朱一新") < 0);
        // Digits come before letters in the character order that compareToIgnoreCase uses.
        assertTrue(comparator.compare("1234", "朱一新") < 0);
    }

    public static void main(String[] args) {
        TestRunner.run(TestChinesePYComparator.class);
    }
}
