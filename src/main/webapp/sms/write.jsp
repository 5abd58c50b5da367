<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.sms.write.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.myaccount.sms.write.title"/></h1>
<html:errors/>
<html:form action="/sms/doWriteSms" method="post">
  <table>
    <tr><td><bean:message key="page.myaccount.sms.write.phoneNumbers"/></td>
        <td><html:text property="phoneNumbers" size="60"/>
            <a href="<%= request.getContextPath() %>/sms/selectContacts.do" onclick="window.open(this.href, 'smsContacts', 'width=600,height=500,scrollbars=yes'); return false;"><bean:message key="page.myaccount.sms.write.selectContacts"/></a>
            <a href="<%= request.getContextPath() %>/sms/selectContacts.do">(<bean:message key="page.myaccount.sms.write.selectContacts.self"/>)</a></td></tr>
    <tr><td></td><td><bean:message key="page.myaccount.sms.write.recipients.hint"/></td></tr>
    <tr><td><bean:message key="page.myaccount.sms.write.contentTxt"/></td>
        <td><html:textarea property="contentTxt" cols="60" rows="5"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.myaccount.sms.write.send"/></html:submit></td></tr>
  </table>
</html:form>
</body>
</html:html>
