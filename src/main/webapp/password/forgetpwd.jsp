<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="phone.forgetpwd.title"/></title></head>
<body>
<h1><bean:message key="phone.forgetpwd.title"/></h1>
<p><bean:message key="phone.forgetpwd.explain"/></p>
<html:errors/>
<html:form action="/password/judgeNumber" method="post">
  <table>
    <tr><td><bean:message key="phone.forgetpwd.phoneNumber"/></td><td><html:text property="phoneNumber"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="phone.forgetpwd.send"/></html:submit></td></tr>
  </table>
</html:form>
<p><a href="<%= request.getContextPath() %>/loginForm.do"><bean:message key="phone.forgetpwd.login"/></a></p>
</body>
</html:html>
