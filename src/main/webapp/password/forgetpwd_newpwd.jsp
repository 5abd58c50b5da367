<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="phone.forgetpwd.title"/></title></head>
<body>
<h1><bean:message key="phone.newpwd.title"/></h1>
<html:errors/>
<html:form action="/password/changePassword" method="post">
  <table>
    <tr><td><bean:message key="phone.newpwd.password1"/></td><td><html:password property="password1" value=""/></td></tr>
    <tr><td><bean:message key="phone.newpwd.password2"/></td><td><html:password property="password2" value=""/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="phone.newpwd.submit"/></html:submit></td></tr>
  </table>
</html:form>
</body>
</html:html>
