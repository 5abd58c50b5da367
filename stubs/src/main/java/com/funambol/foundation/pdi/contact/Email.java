// Stand-in for the DS server framework's PDI contact email (a value with its type name, such as the
// field it fills), written from this project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

public class Email extends Property {

    private String emailType;

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }
}
