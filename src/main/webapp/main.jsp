<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.main.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.main.title"/></h1>
<h2><bean:message key="page.myaccount.title"/></h2>
<%@ include file="/myaccount/links.jsp" %>
</body>
</html:html>
