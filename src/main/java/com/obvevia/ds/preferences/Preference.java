package com.obvevia.ds.preferences;

/**
 * The DS global preference interface.
 *
 */
public interface Preference {

    /**
     * SimplePreference seeds this key with Boolean.FALSE in its global table.
     */
    public final static String ITEMNAME_CONTACTS_VIEWER_POPUP_WIN = "prefs.contact.viewer.popup";

    /**
     * Retrieves a preference item which must be a boolean value
     *
     * @param itemName     the item name
     * @param defaultValue default value if the item is undefined
     *
     * @return the boolean value of the item
     */
    public boolean getValueAsBoolean(String itemName, boolean defaultValue);

    /**
     * Retrieves a preference item which must be a string value.
     *
     * @param itemName     the item name
     * @param defaultValue default value if the item is undefined
     *
     * @return the string value of the item
     */
    public String getValueAsString(String itemName, String defaultValue);

    /**
     * Retrieves a preference item which must be a boolean value.
     *
     * @param itemName the item name
     *
     * @return the boolean value of the item
     */
    public boolean getValueAsBoolean(String itemName);

    /**
     * Retrieves a preference item which must be a string value.
     *
     * @param itemName the item name
     *
     * @return the string value of the item
     */
    public String getValueAsString(String itemName);



}
