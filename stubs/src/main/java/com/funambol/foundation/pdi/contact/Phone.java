// Stand-in for the DS server framework's PDI contact phone (a value with its type name, such as the
// field it fills), written from this project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

public class Phone extends Property {

    private String phoneType;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
