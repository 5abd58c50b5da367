<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.sms.queue.edit.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.myaccount.sms.queue.edit.title"/></h1>
<html:errors/>
<html:form action="/sms/doQueue" method="post">
  <input type="hidden" name="method" value="edit"/>
  <html:hidden property="userSmsQueueId"/>
  <table>
    <tr><td><bean:message key="page.myaccount.sms.queue.contactName"/></td><td><logic:present name="sendSmsItem"><bean:write name="sendSmsItem" property="contactName" ignore="true"/></logic:present></td></tr>
    <tr><td><bean:message key="page.myaccount.sms.queue.phoneNumbers"/></td><td><html:text property="phoneNumbers" size="40"/></td></tr>
    <tr><td><bean:message key="page.myaccount.sms.queue.sendDay"/></td>
        <td><html:select property="sendDay">
              <html:option value="before"><bean:message key="page.myaccount.sms.queue.sendDay.before"/></html:option>
              <html:option value="birthday"><bean:message key="page.myaccount.sms.queue.sendDay.birthday"/></html:option>
            </html:select></td></tr>
    <tr><td><bean:message key="page.myaccount.sms.queue.sendTime"/></td><td><html:text property="sendTime" size="5"/> (HH:mm)</td></tr>
    <tr><td><bean:message key="page.myaccount.sms.queue.state"/></td>
        <td><html:select property="state">
              <html:option value="0"><bean:message key="page.myaccount.sms.queue.state.0"/></html:option>
              <html:option value="1"><bean:message key="page.myaccount.sms.queue.state.1"/></html:option>
            </html:select></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.myaccount.sms.queue.save"/></html:submit>
        <a href="<%= request.getContextPath() %>/sms/doQueue.do?method=cancelled"><bean:message key="page.myaccount.sms.queue.cancel"/></a></td></tr>
  </table>
</html:form>
</body>
</html:html>
