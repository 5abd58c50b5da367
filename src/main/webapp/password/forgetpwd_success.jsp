<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="phone.forgetpwd.title"/></title></head>
<body>
<h1><bean:message key="phone.newpwd.title"/></h1>
<p><bean:message key="phone.newpwd.success"/></p>
<p><a href="<%= request.getContextPath() %>/loginForm.do"><bean:message key="phone.forgetpwd.login"/></a></p>
</body>
</html:html>
