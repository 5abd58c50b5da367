<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contactimport.export.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contactimport.export.title"/></h1>
<p><bean:message key="page.contactimport.export.help"/></p>
<html:form action="/contactimport/doExport" method="post">
  <html:submit><bean:message key="page.contactimport.export.submit"/></html:submit>
  <html:cancel><bean:message key="page.contact.cancel"/></html:cancel>
</html:form>
</body>
</html:html>
