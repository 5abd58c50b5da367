package com.obvevia.ds.action.calendars;

public interface EventRender {

    public Event getRender();
}
