<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="page.note.list.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.note.list.title"/></h1>
<html:form action="/note/list" method="get">
  <html:text property="queryByAllValue"/>
  <html:submit><bean:message key="page.note.list.search"/></html:submit>
</html:form>
<p><a id="addNote" href="<%= request.getContextPath() %>/note/note.do?method=add"><bean:message key="page.note.list.add"/></a></p>
<logic:empty name="notes">
<p><bean:message key="page.note.list.empty"/></p>
</logic:empty>
<logic:notEmpty name="notes">
<form id="notesForm" method="post" action="<%= request.getContextPath() %>/note/note.do">
<input type="hidden" name="method" value="deleteMore"/>
<table id="notes">
  <tr>
    <th></th>
    <th><bean:message key="page.note.body"/></th>
    <th><bean:message key="page.note.lastModified"/></th>
    <th></th>
  </tr>
  <logic:iterate id="note" name="notes" type="com.obvevia.ds.core.NoteItem">
  <tr>
    <td><input type="checkbox" name="noteID" value="<bean:write name="note" property="key"/>"/></td>
    <td><html:link page="/note/note.do?method=view" paramId="noteID" paramName="note" paramProperty="key"><bean:write name="note" property="body"/></html:link></td>
    <td><bean:write name="note" property="lastModifiedTime" format="yyyy-MM-dd HH:mm"/></td>
    <td>
      <html:link page="/note/note.do?method=edit" paramId="noteID" paramName="note" paramProperty="key"><bean:message key="page.note.edit"/></html:link>
      <html:link page="/note/note.do?method=delete" paramId="noteID" paramName="note" paramProperty="key"><bean:message key="page.note.delete"/></html:link>
    </td>
  </tr>
  </logic:iterate>
</table>
<input type="submit" value="<bean:message key="page.note.list.deleteSelected"/>"/>
</form>
</logic:notEmpty>
</body>
</html>
