<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.howto.auto.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.howto.auto.title"/></h1>
<p><bean:message key="page.howto.auto.success"/></p>
<p><html:link page="/howto/showHowTo.do"><bean:message key="page.howto.all.title"/></html:link></p>
</body>
</html:html>
