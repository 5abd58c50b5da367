<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.error.title"/></title></head>
<body>
<h1><bean:message key="page.error.title"/></h1>
<html:errors/>
<logic:present name="errorBean" scope="session">
  <p><bean:write name="errorBean" property="message" scope="session"/></p>
</logic:present>
<p><a href="<%= request.getContextPath() %>/loginForm.do"><bean:message key="page.login.title"/></a></p>
</body>
</html:html>
