<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.userinfoedit.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<%@ include file="/myaccount/links.jsp" %>
<h1><bean:message key="page.myaccount.userinfoedit.title"/></h1>
<html:errors/>
<html:form action="/myaccount/doUserInfoEdit" method="post">
  <table>
    <tr><td><bean:message key="page.myaccount.firstName"/></td><td><html:text property="firstName"/></td></tr>
    <tr><td><bean:message key="page.myaccount.lastName"/></td><td><html:text property="lastName"/></td></tr>
    <tr><td><bean:message key="page.myaccount.phoneNumber"/></td><td><html:text property="phoneNumber"/></td></tr>
    <tr><td><bean:message key="page.myaccount.email"/></td><td><html:text property="email"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.myaccount.save"/></html:submit>
                     <html:cancel><bean:message key="page.myaccount.cancel"/></html:cancel></td></tr>
  </table>
</html:form>
</body>
</html:html>
