<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<%@ page import="java.util.ArrayList,java.util.Calendar,java.util.List,java.text.SimpleDateFormat" %>
<%@ page import="com.obvevia.ds.core.CalendarEvent,com.obvevia.ds.core.CalendarView" %>
<%@ page import="org.apache.struts.util.ResponseUtils" %>
<%
    CalendarView view = (CalendarView) request.getAttribute("calendarView");
    SimpleDateFormat timeParam = new SimpleDateFormat("yyyyMMdd");
    timeParam.setTimeZone(view.getTimeZone());
    SimpleDateFormat dayTitle = new SimpleDateFormat("yyyy-MM-dd EEEE", view.getLocale());
    dayTitle.setTimeZone(view.getTimeZone());

    // The view answers for one hour slot at a time: ask it for each hour of the day.
    List<CalendarEvent> events = new ArrayList<CalendarEvent>();
    Calendar hour = (Calendar) view.getTimeStamp().clone();
    hour.set(Calendar.MINUTE, 0);
    hour.set(Calendar.SECOND, 0);
    hour.set(Calendar.MILLISECOND, 0);
    for (int h = 0; h < 24; h++) {
        hour.set(Calendar.HOUR_OF_DAY, h);
        events.addAll(view.getEvents(hour.getTime()));
    }
    pageContext.setAttribute("events", events);
%>
<html>
<head><title><bean:message key="page.calendar.day.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.calendar.day.title"/></h1>
<p>
  <a href="<%= request.getContextPath() %>/calendar/list.do?time=<%= timeParam.format(view.getPrevDay().getTime()) %>"><bean:message key="page.calendar.day.prev"/></a>
  <strong id="day"><%= dayTitle.format(view.getTimeStamp().getTime()) %></strong>
  <a href="<%= request.getContextPath() %>/calendar/list.do?time=<%= timeParam.format(view.getNextDay().getTime()) %>"><bean:message key="page.calendar.day.next"/></a>
</p>
<p><bean:message key="page.calendar.day.lunar"/> <span id="lunar"><bean:write name="calNongLi"/></span></p>
<logic:empty name="events">
<p><bean:message key="page.calendar.day.noEvents"/></p>
</logic:empty>
<logic:notEmpty name="events">
<table id="events">
  <tr>
    <th><bean:message key="page.calendar.day.time"/></th>
    <th><bean:message key="page.calendar.day.subject"/></th>
    <th><bean:message key="page.calendar.day.location"/></th>
  </tr>
  <logic:iterate id="event" name="events" type="com.obvevia.ds.core.CalendarEvent">
  <%
      // Start is kept as yyyyMMdd'T'HHmmss'Z': show its hour and minute.
      String start = event.getCalendarItem().getStart();
      String time = (start != null && start.length() >= 13) ? start.substring(9, 11) + ":" + start.substring(11, 13) : start;
  %>
  <tr>
    <td><%= time == null ? "" : ResponseUtils.filter(time) %></td>
    <td><bean:write name="event" property="content"/></td>
    <td><bean:write name="event" property="calendarItem.calendar.event.location.propertyValueAsString"/></td>
  </tr>
  </logic:iterate>
</table>
</logic:notEmpty>
</body>
</html>
