<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<%!
    /* Two-digit values from..to, as the reminder pattern keeps them. */
    private static String[] twoDigits(int from, int to) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = (i < 10 ? "0" : "") + i;
        }
        return values;
    }
%>
<%
    pageContext.setAttribute("hours", twoDigits(0, 23));
    pageContext.setAttribute("minutes", twoDigits(0, 59));
    pageContext.setAttribute("days", twoDigits(1, 31));
    pageContext.setAttribute("weekDays", new String[] { "mon", "tue", "wed", "thu", "fri", "sat", "sun" });
%>
<html:html>
<head><title><bean:message key="page.myaccount.remind.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<%@ include file="/myaccount/links.jsp" %>
<h1><bean:message key="page.myaccount.remind.title"/></h1>
<html:errors/>
<html:form action="/myaccount/remindExecute" method="post">
  <p>
    <html:radio property="remind" value="on"/><bean:message key="page.myaccount.remind.on"/>
    <html:radio property="remind" value="off"/><bean:message key="page.myaccount.remind.off"/>
  </p>
  <table>
    <tr>
      <td><html:radio property="everySend" value="everyDay"/><bean:message key="page.myaccount.remind.everyDay"/></td>
      <td></td>
      <td><html:select property="hour4EveryDay"><html:options name="hours"/></html:select> :
          <html:select property="minite4EveryDay"><html:options name="minutes"/></html:select></td>
    </tr>
    <tr>
      <td><html:radio property="everySend" value="everyWeek"/><bean:message key="page.myaccount.remind.everyWeek"/></td>
      <td><html:select property="week">
            <logic:iterate id="weekDay" name="weekDays" type="java.lang.String">
              <html:option value="<%= weekDay %>"><bean:message key="<%= \"page.myaccount.remind.week.\" + weekDay %>"/></html:option>
            </logic:iterate>
          </html:select></td>
      <td><html:select property="hour4EveryWeek"><html:options name="hours"/></html:select> :
          <html:select property="minite4EveryWeek"><html:options name="minutes"/></html:select></td>
    </tr>
    <tr>
      <td><html:radio property="everySend" value="everyMonth"/><bean:message key="page.myaccount.remind.everyMonth"/></td>
      <td><html:select property="day"><html:options name="days"/></html:select></td>
      <td><html:select property="hour4EveryMonth"><html:options name="hours"/></html:select> :
          <html:select property="minite4EveryMonth"><html:options name="minutes"/></html:select></td>
    </tr>
  </table>
  <p><html:submit><bean:message key="page.myaccount.save"/></html:submit>
     <html:cancel><bean:message key="page.myaccount.cancel"/></html:cancel></p>
</html:form>
</body>
</html:html>
