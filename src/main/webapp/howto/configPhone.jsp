<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.howto.config.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.howto.config.title"/></h1>
<ul>
  <li><html:link page="/howto/selectSetup.do?method=autoExeu"><bean:message key="page.howto.config.auto"/></html:link></li>
  <li><html:link page="/howto/selectSetup.do?method=manualExeu"><bean:message key="page.howto.config.manual"/></html:link></li>
</ul>
</body>
</html:html>
