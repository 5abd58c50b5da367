<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contactimport.import.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contactimport.import.title"/></h1>
<p><bean:message key="page.contactimport.import.done"/> <span id="imported"><bean:write name="contacts_number"/></span></p>
<p><a href="<%= request.getContextPath() %>/contact/list.do"><bean:message key="page.contact.backToList"/></a></p>
</body>
</html:html>
