<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.sms.queue.view.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.myaccount.sms.queue.view.title"/></h1>
<table>
  <tr><td><bean:message key="page.myaccount.sms.queue.contactName"/></td><td><bean:write name="userSmsQueueForm" property="contactName" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.myaccount.sms.queue.phoneNumbers"/></td><td><bean:write name="userSmsQueueForm" property="phoneNumbers" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.myaccount.sms.queue.sendDay"/></td><td><bean:write name="userSmsQueueForm" property="sendDay" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.myaccount.sms.queue.sendTime"/></td><td><bean:write name="userSmsQueueForm" property="sendTime" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.myaccount.sms.queue.lastSentTime"/></td><td><bean:write name="sendSmsItem" property="lastSentTime" format="yyyy-MM-dd HH:mm" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.myaccount.sms.queue.state"/></td><td><bean:message key='<%= "page.myaccount.sms.queue.state." + ("1".equals(((org.apache.struts.action.DynaActionForm) request.getAttribute("userSmsQueueForm")).get("state")) ? "1" : "0") %>'/></td></tr>
</table>
<p><a href="<%= request.getContextPath() %>/sms/queue.do?method=edit&amp;userSmsQueueId=<bean:write name="userSmsQueueForm" property="userSmsQueueId"/>"><bean:message key="page.myaccount.sms.queue.edit"/></a>
   <a href="<%= request.getContextPath() %>/sms/queueList.do"><bean:message key="page.myaccount.sms.queue.back"/></a></p>
</body>
</html:html>
