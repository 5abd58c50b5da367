/*
 * JUnit 3 test of the converter: the reading list and default reading of 重, and the conversion of
 * strings that mix Chinese and Latin text, checking where the spaces fall.
 */
package com.obvevia.text;

import java.util.List;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestChinesePYConvertor extends TestCase {

    /**
     * Reassigned in each setUp, but the table behind it loads only once.
     */
    static private ChinesePYConvertor convertor = null;

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        convertor = new ChinesePYConvertorImpl();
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

    public void testConvert() throws Exception {
        List<String> pys = convertor.getPingYing('重');
        assertEquals("chong", pys.get(0));
        // The order of readings comes from the resource files, and chong must come first for
        // getPingYingString to return it.
        assertEquals("zhong", pys.get(1));

        String pys1 = convertor.getPingYingString('重');
        assertEquals("chong", pys1);

        String pys2 = convertor.getPingYing("中华人民共和国");
        assertEquals("zhong hua ren min gong he guo", pys2);

        String pys3 = convertor.getPingYing("中华China人民共和国");
        assertEquals("zhong hua China ren min gong he guo", pys3);

        // Spaces appear only around Chinese characters, one at each Latin boundary, and never
        // inside "China".
        String pys4 = convertor.getPingYing("China中华China人民共和国China");
        assertEquals("China zhong hua China ren min gong he guo China", pys4);

    }

    public static void main(String[] args) {
        TestRunner.run(TestChinesePYConvertor.class);
    }
}
