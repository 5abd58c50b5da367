/*
 * Hands out Preference objects; each getPreference call returns a new SimplePreference.
 */
package com.obvevia.ds.preferences;

public class PreferenceFactory {

    private PreferenceFactory() {

    }

    public static PreferenceFactory newInstance() {
        return new PreferenceFactory();
    }

    public Preference getPreference() {
        return new SimplePreference();
    }

}
