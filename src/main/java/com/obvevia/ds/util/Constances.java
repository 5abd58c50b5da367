/*
 * String constants for a default device identifier and a phone device type label.
 */
package com.obvevia.ds.util;

public class Constances {

    public final static String DEFAULT_DEVICE_ID = "syncml-phone";

    public final static String DEVICE_TYPE_PHONE = "Phone";

}
