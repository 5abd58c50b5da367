/*
 * Prepares the day view of a calendar and forwards to "calendar.day.list". It picks a date and
 * wraps it in a CalendarView4Day bound to the user's CalendarDAO. It also stores the string NongLi
 * returns for the same year, month and day under calNongLi. The client time zone and locale from
 * CalendarViewHelper are used both to parse the requested date and to build the Calendar, so
 * parsing and display agree on which day is meant.
 */
package com.obvevia.ds.action.calendars;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.CalendarDAO;
import com.obvevia.ds.core.CalendarView;
import com.obvevia.ds.core.CalendarView4Day;
import com.obvevia.ds.core.NongLi;
import com.obvevia.ds.core.impl.CalendarViewHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CalendarListAction extends BaseAction {

public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
    String timeString = request.getParameter("time");  
    Date time=new Date();
    CalendarViewHelper viewHeper=new CalendarViewHelper();
    // Without a time parameter the current moment is shown; a value not in yyyyMMdd form, such as
    // one with dashes, makes parse throw ParseException out of execute.
    if (StringUtils.isNotEmpty(timeString)){
        
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // Parsing in the client's zone puts the parsed instant at midnight of that day for the
        // client, not for the server.
        formatter.setTimeZone(viewHeper.getClientTimeZone(request));
        time = formatter.parse(timeString);
    }
    CalendarDAO dao = ActionHelper.getCalendarDAO(request, response);
    Calendar calendar = Calendar.getInstance(viewHeper.getClientTimeZone(request), viewHeper.getClientLocale(request));
    calendar.setTime(time);
    // The DAO is set after construction and before the view is placed in the request for the page
    // to read.
    CalendarView viewer = new CalendarView4Day(calendar, viewHeper.getClientLocale(request), viewHeper.getClientTimeZone(request));
    viewer.setCalendarDAO(dao);
    request.setAttribute("calendarView", viewer);
 
    NongLi nong = new NongLi();
    // Calendar.MONTH counts from zero, so adding 1 passes months as 1 to 12.
    String calNongLi = nong.getNongLiValue(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH)+1 , calendar.get(Calendar.DATE) );
    request.setAttribute("calNongLi", calNongLi);
    
    return mapping.findForward("calendar.day.list");
    }
}
