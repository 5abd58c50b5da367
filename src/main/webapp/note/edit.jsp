<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="page.note.edit.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.note.edit.title"/></h1>
<html:messages id="error">
<p class="error"><bean:write name="error"/></p>
</html:messages>
<html:form action="/note/save" method="post">
  <logic:empty name="noteForm" property="key">
  <input type="hidden" name="method" value="add"/>
  </logic:empty>
  <logic:notEmpty name="noteForm" property="key">
  <input type="hidden" name="method" value="edit"/>
  </logic:notEmpty>
  <html:hidden property="key"/>
  <html:hidden property="subject"/>
  <html:hidden property="categories"/>
  <html:hidden property="color"/>
  <html:hidden property="height"/>
  <html:hidden property="width"/>
  <html:hidden property="left"/>
  <html:hidden property="top"/>
  <p><bean:message key="page.note.body"/></p>
  <html:textarea property="body" rows="10" cols="60"/>
  <p>
    <html:submit><bean:message key="page.note.save"/></html:submit>
    <html:cancel><bean:message key="page.note.cancel"/></html:cancel>
  </p>
</html:form>
</body>
</html>
