// Stand-in for the DS server framework's PDI property (a value with its encoding, charset and
// language), written from this project's calls.
package com.funambol.foundation.pdi.common;

public class Property {

    private Object propertyValue;

    private String encoding;

    private String charset;

    private String language;

    public Property() {
    }

    public Property(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(Object propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * The value as text, or null when no value is set.
     */
    public String getPropertyValueAsString() {
        return propertyValue == null ? null : propertyValue.toString();
    }

    /**
     * Same value as getPropertyValueAsString and setPropertyValue, under the names the calendar
     * item uses.
     */
    public String getValue() {
        return getPropertyValueAsString();
    }

    public void setValue(String value) {
        this.propertyValue = value;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return propertyValue == null ? "" : propertyValue.toString();
    }
}
