// Stand-in for the sync server framework's PDI calendar (a VCALENDAR wrapping one event),
// written from this project's calls only.
package com.funambol.foundation.pdi.event;

import com.funambol.foundation.pdi.common.Property;

/**
 * A calendar: its header properties and one event. A new calendar holds an empty event and empty
 * properties, never null ones.
 */
public class Calendar {

    private Property version = new Property();
    private Property prodId = new Property();
    private Property calScale = new Property();
    private Property method = new Property();
    private Event event = new Event();

    public Calendar() {
    }

    public Property getVersion() {
        return version;
    }

    public Property getProdId() {
        return prodId;
    }

    public Property getCalScale() {
        return calScale;
    }

    public Property getMethod() {
        return method;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
