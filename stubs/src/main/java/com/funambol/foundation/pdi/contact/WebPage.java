// Stand-in for the DS server framework's PDI contact web page (a value with its type name, such as the
// field it fills), written from this project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

public class WebPage extends Property {

    private String webPageType;

    public String getWebPageType() {
        return webPageType;
    }

    public void setWebPageType(String webPageType) {
        this.webPageType = webPageType;
    }
}
