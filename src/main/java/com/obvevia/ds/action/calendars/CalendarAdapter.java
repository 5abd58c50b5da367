/*
 * Declares a view granularity enum (day, month, year); both constructors leave the adapter with no
 * state.
 */
package com.obvevia.ds.action.calendars;

import java.util.Date;

public class CalendarAdapter {
    public static enum ViewType {
        day,
        month,
        year
    }
    
    public CalendarAdapter() {
        
    }
    
    public CalendarAdapter(Date timeStamp) {
        
    }
    
}
