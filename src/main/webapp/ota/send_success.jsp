<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.ota.setup.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.ota.setup.title"/></h1>
<p><bean:message key="page.ota.send.success"/> <bean:write name="otaSettingsForm" property="phone"/></p>
<p><a href="<%= request.getContextPath() %>/ota/setupPhone.do"><bean:message key="page.ota.send.again"/></a></p>
</body>
</html:html>
