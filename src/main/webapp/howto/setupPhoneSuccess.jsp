<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.howto.setup.title"/></title></head>
<body>
<h1><bean:message key="page.howto.setup.title"/></h1>
<p><bean:message key="page.howto.setup.success" arg0="<%= ((com.funambol.framework.server.Sync4jUser) request.getAttribute(\"EnrollUser\")).getMsisdn() %>"/></p>
<p><html:link page="/loginForm.do"><bean:message key="page.login.title"/></html:link></p>
</body>
</html:html>
