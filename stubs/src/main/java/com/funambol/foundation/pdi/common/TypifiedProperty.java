// Stand-in for the DS server framework's PDI property that carries a type name (notes, titles),
// written from this project's calls.
package com.funambol.foundation.pdi.common;

public class TypifiedProperty extends Property {

    private String propertyType;

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}
