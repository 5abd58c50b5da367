<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.login.title"/></title></head>
<body>
<h1><bean:message key="page.login.title"/></h1>
<html:errors/>
<form action="<%= request.getContextPath() %>/login.do" method="post">
  <table>
    <tr><td><bean:message key="page.login.username"/></td><td><input type="text" name="username"/></td></tr>
    <tr><td><bean:message key="page.login.password"/></td><td><input type="password" name="password"/></td></tr>
    <tr><td><bean:message key="page.login.checkcode"/></td>
        <td><input type="text" name="jcaptcha_response" size="6"/>
            <img src="<%= request.getContextPath() %>/checkcode.do?t=<%= System.currentTimeMillis() %>" alt="check code"/></td></tr>
    <tr><td></td><td><input type="submit" value="<bean:message key="page.login.submit"/>"/></td></tr>
  </table>
</form>
<p><a href="<%= request.getContextPath() %>/enrollment/enrollInput.do"><bean:message key="page.login.signup"/></a> |
   <a href="<%= request.getContextPath() %>/password/forgetPwd.do"><bean:message key="page.login.forgetPassword"/></a></p>
</body>
</html:html>
