/*
 * Hands out template mergers; instances come only from newInstance, and each getTemplateMerger
 * call returns a new TemplateMerger.
 */
package com.obvevia.cp;

public class TemplateMergerFactory {

    private TemplateMergerFactory() {
    }

    public static TemplateMergerFactory newInstance() {
        return new TemplateMergerFactory();
    }

    public TemplateMerger getTemplateMerger() {
        return new TemplateMerger();
    }

}
