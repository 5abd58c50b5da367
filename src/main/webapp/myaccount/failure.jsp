<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<%@ include file="/myaccount/links.jsp" %>
<h1><bean:message key="page.myaccount.title"/></h1>
<html:errors/>
<p><bean:message key="page.myaccount.failure"/></p>
</body>
</html:html>
