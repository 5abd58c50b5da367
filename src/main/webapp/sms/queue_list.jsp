<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.sms.queue.list.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.myaccount.sms.queue.list.title"/></h1>
<html:errors/>
<form action="<%= request.getContextPath() %>/sms/queueList.do" method="get">
  <bean:message key="page.myaccount.sms.queue.search"/>
  <input type="text" name="queryByAllValue" value="<%= org.apache.struts.util.ResponseUtils.filter(request.getParameter("queryByAllValue") == null ? "" : request.getParameter("queryByAllValue")) %>"/>
  <input type="submit" value="<bean:message key="page.myaccount.sms.contacts.find"/>"/>
</form>
<form action="<%= request.getContextPath() %>/sms/doQueue.do" method="post">
<input type="hidden" name="method" value="delete"/>
<table border="1">
  <tr>
    <th></th>
    <th><bean:message key="page.myaccount.sms.queue.contactName"/></th>
    <th><bean:message key="page.myaccount.sms.queue.phoneNumbers"/></th>
    <th><bean:message key="page.myaccount.sms.queue.sendTime"/></th>
    <th><bean:message key="page.myaccount.sms.queue.lastSentTime"/></th>
    <th><bean:message key="page.myaccount.sms.queue.state"/></th>
    <th></th>
  </tr>
<logic:notEmpty name="birthdaySmss">
<logic:iterate id="item" name="birthdaySmss" type="com.obvevia.ds.core.UserSmsQueueItem">
  <tr>
    <td><input type="checkbox" name="userSmsQueueId" value="<bean:write name="item" property="id"/>"/></td>
    <td><bean:write name="item" property="contactName" ignore="true"/></td>
    <td><bean:write name="item" property="phonenumbers" ignore="true"/></td>
    <td><bean:write name="item" property="policyOfSendTime" ignore="true"/></td>
    <td><bean:write name="item" property="lastSentTime" format="yyyy-MM-dd HH:mm" ignore="true"/></td>
    <td><bean:message key='<%= "page.myaccount.sms.queue.state." + ("1".equals(item.getState()) ? "1" : "0") %>'/></td>
    <td><a href="<%= request.getContextPath() %>/sms/queue.do?method=view&amp;userSmsQueueId=<%= java.net.URLEncoder.encode(item.getId(), "UTF-8") %>"><bean:message key="page.myaccount.sms.queue.view"/></a>
        <a href="<%= request.getContextPath() %>/sms/queue.do?method=edit&amp;userSmsQueueId=<%= java.net.URLEncoder.encode(item.getId(), "UTF-8") %>"><bean:message key="page.myaccount.sms.queue.edit"/></a></td>
  </tr>
</logic:iterate>
</logic:notEmpty>
<logic:empty name="birthdaySmss">
  <tr><td colspan="7"><bean:message key="page.myaccount.sms.queue.none"/></td></tr>
</logic:empty>
</table>
<input type="submit" value="<bean:message key="page.myaccount.sms.queue.close"/>"/>
<a href="<%= request.getContextPath() %>/sms/queue.do?method=blank"><bean:message key="page.myaccount.sms.queue.new"/></a>
</form>
</body>
</html:html>
