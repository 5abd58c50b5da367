/*
 * Stand-in for the DS admin tool's log helper (not served by any registry): writes through
 * commons-logging.
 */
package com.funambol.admin.util;

import org.apache.commons.logging.LogFactory;

public class Log {

    private static final org.apache.commons.logging.Log log = LogFactory.getLog("com.funambol.admin");

    public static void debug(String message) {
        log.debug(message);
    }
}
