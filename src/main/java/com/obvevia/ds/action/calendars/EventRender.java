/*
 * Declares a single accessor that returns the Funambol Event to render.
 */
package com.obvevia.ds.action.calendars;

import com.funambol.foundation.pdi.event.Event;

public interface EventRender {

    public Event getRender();
}
