<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.editpassword.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<%@ include file="/myaccount/links.jsp" %>
<h1><bean:message key="page.myaccount.editpassword.title"/></h1>
<p id="passwordChanged"><bean:message key="page.myaccount.editpassword.success"/></p>
</body>
</html:html>
