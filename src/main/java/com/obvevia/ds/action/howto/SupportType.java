/*
 * Serializable data type that a model can support, with an ID and display name. Two shared
 * constants cover contacts and calendars.
 */
package com.obvevia.ds.action.howto;

import com.obvevia.ds.action.howto.simple.SupportTypeImpl;

import java.io.Serializable;

public interface SupportType extends Serializable {
    
    /**
     * Interface fields are implicitly public, static and final, so each constant is one instance
     * shared by all code using it.
     */
    public static SupportType CONTACT_TYPE = new SupportTypeImpl("contact", "Contact");
    public static SupportType CALENDAR_TYPE = new SupportTypeImpl("calendar", "Calendar");

    /**
     * @return the id
     */
    public String getId();

    public void setId(String id);

    /**
     * @return the name
     */
    public String getName();
    
    public void setName(String name);

}
