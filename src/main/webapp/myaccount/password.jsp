<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.editpassword.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<%@ include file="/myaccount/links.jsp" %>
<h1><bean:message key="page.myaccount.editpassword.title"/></h1>
<html:errors/>
<html:form action="/myaccount/updatePassword" method="post">
  <table>
    <tr><td><bean:message key="page.myaccount.editpassword.oldpassword"/></td><td><html:password property="oldPassword" redisplay="false"/></td></tr>
    <tr><td><bean:message key="page.myaccount.editpassword.newpassword"/></td><td><html:password property="newPassword" redisplay="false"/></td></tr>
    <tr><td><bean:message key="page.myaccount.editpassword.passwordAgain"/></td><td><html:password property="passwordAgain" redisplay="false"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.myaccount.save"/></html:submit>
                     <html:cancel><bean:message key="page.myaccount.cancel"/></html:cancel></td></tr>
  </table>
</html:form>
</body>
</html:html>
