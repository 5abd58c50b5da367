/*
 * Preference whose lookups ignore the item name. The two-argument getters return the given
 * default, getValueAsBoolean(name) returns true and getValueAsString(name) returns null.
 */
package com.obvevia.ds.preferences;

import java.util.Hashtable;

public class SimplePreference implements Preference {


    private static Hashtable<String, Object> global = new Hashtable<String, Object>();

    static {
        global.put(Preference.ITEMNAME_CONTACTS_VIEWER_POPUP_WIN, Boolean.FALSE);
    }

    /**
     * Package-private, so code outside this package gets instances from PreferenceFactory.
     */
    SimplePreference() {
    }

    public boolean getValueAsBoolean(String name, boolean defaultValue) {
        return defaultValue;
    }

    public String getValueAsString(String name, String defaultValue) {
        return defaultValue;
    }

    public boolean getValueAsBoolean(String name) {
        return true;
    }

    public String getValueAsString(String name) {
        return null;
    }

}
