<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contactimport.import.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contactimport.import.title"/></h1>
<html:messages id="error">
<p class="error"><bean:write name="error"/></p>
</html:messages>
<p><bean:message key="page.contactimport.import.help"/></p>
<html:form action="/contactimport/doImport" method="post" enctype="multipart/form-data">
  <p><html:file property="uploadFile"/></p>
  <p>
    <html:radio property="isClean" value="no"/> <bean:message key="page.contactimport.isClean.no"/><br/>
    <html:radio property="isClean" value="yes"/> <bean:message key="page.contactimport.isClean.yes"/>
  </p>
  <p>
    <html:submit><bean:message key="page.contactimport.import.submit"/></html:submit>
    <html:cancel><bean:message key="page.contact.cancel"/></html:cancel>
  </p>
</html:form>
</body>
</html:html>
