<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="page.note.view.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.note.view.title"/></h1>
<logic:empty name="Note">
<p><bean:message key="page.note.notFound"/></p>
</logic:empty>
<logic:notEmpty name="Note">
<p><bean:message key="page.note.lastModified"/>: <bean:write name="Note" property="lastModifiedTime" format="yyyy-MM-dd HH:mm"/></p>
<pre id="body"><bean:write name="Note" property="body"/></pre>
<p>
  <html:link page="/note/note.do?method=edit" paramId="noteID" paramName="Note" paramProperty="key"><bean:message key="page.note.edit"/></html:link>
  <html:link page="/note/note.do?method=delete" paramId="noteID" paramName="Note" paramProperty="key"><bean:message key="page.note.delete"/></html:link>
</p>
</logic:notEmpty>
<p><html:link page="/note/list.do"><bean:message key="page.note.back"/></html:link></p>
</body>
</html>
