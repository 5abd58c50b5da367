package com.obvevia.ds.sms;

import com.funambol.framework.core.SyncML;
import com.funambol.framework.tools.WBXMLTools;

/**
 * Helpers for SyncML message objects.
 */
public class SyncMLUtil {

    private SyncMLUtil() {
    }

    /**
     * Returns the XML text of the message.
     */
    public static String toXML(SyncML message) {
        return WBXMLTools.toXML(message);
    }
}
