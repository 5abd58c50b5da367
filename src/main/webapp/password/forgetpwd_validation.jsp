<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="phone.forgetpwd.title"/></title></head>
<body>
<h1><bean:message key="phone.forgetpwd.title"/></h1>
<p><bean:message key="phone.validation.explain" arg0='<%= String.valueOf(session.getAttribute("phoneNumber")) %>'/></p>
<html:errors/>
<html:form action="/password/validationNumber" method="post">
  <table>
    <tr><td><bean:message key="phone.validation.number"/></td><td><html:text property="validateNumber" value=""/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="phone.validation.submit"/></html:submit></td></tr>
  </table>
</html:form>
</body>
</html:html>
