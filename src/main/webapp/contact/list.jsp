<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contact.list.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contact.list.title"/></h1>
<p id="letters">
<% for (char c = 'A'; c <= 'Z'; c++) { %>
  <a href="<%= request.getContextPath() %>/contact/list.do?startLetter=<%= c %>"><%= c %></a>
<% } %>
  <a href="<%= request.getContextPath() %>/contact/list.do"><bean:message key="page.contact.list.all"/></a>
</p>
<html:form action="/contact/list" method="get">
  <html:text property="queryByAllValue"/>
  <html:submit><bean:message key="page.contact.list.search"/></html:submit>
</html:form>
<html:form action="/contact/list" method="get">
  <table id="advancedSearch">
    <tr><td><bean:message key="page.contact.name"/></td><td><html:text property="advanceQueryByNameValue"/></td>
        <td><bean:message key="page.contact.companyName"/></td><td><html:text property="advanceQueryByCompanyNameValue"/></td></tr>
    <tr><td><bean:message key="page.contact.mobilePhone"/></td><td><html:text property="advanceQueryByMobilephoneValue"/></td>
        <td><bean:message key="page.contact.email"/></td><td><html:text property="advanceQueryByEmailValue"/></td></tr>
    <tr><td><bean:message key="page.contact.homeTelephone"/></td><td><html:text property="advanceQueryByHomeTelephoneValue"/></td>
        <td><bean:message key="page.contact.businessTelephone"/></td><td><html:text property="advanceQueryByBusinessTelephoneValue"/></td></tr>
  </table>
  <html:submit><bean:message key="page.contact.list.advancedSearch"/></html:submit>
</html:form>
<p>
  <a id="addContact" href="<%= request.getContextPath() %>/contact/edit.do?method=blank"><bean:message key="page.contact.list.add"/></a>
  | <a href="<%= request.getContextPath() %>/contactimport/import.do"><bean:message key="page.contactimport.import.title"/></a>
  | <a href="<%= request.getContextPath() %>/contactimport/export.do"><bean:message key="page.contactimport.export.title"/></a>
</p>
<logic:empty name="contacts">
<p><bean:message key="page.contact.list.empty"/></p>
</logic:empty>
<logic:notEmpty name="contacts">
<form id="contactsForm" method="post" action="<%= request.getContextPath() %>/contact/edit.do">
<input type="hidden" name="method" value="delete"/>
<table id="contacts">
  <tr>
    <th></th>
    <th><bean:message key="page.contact.name"/></th>
    <th><bean:message key="page.contact.mobilePhone"/></th>
    <th><bean:message key="page.contact.email"/></th>
    <th><bean:message key="page.contact.companyName"/></th>
    <th></th>
  </tr>
  <logic:iterate id="contact" name="contacts" type="com.obvevia.ds.core.ContactItem">
  <tr>
    <td><input type="checkbox" name="contactID" value="<bean:write name="contact" property="key"/>"/></td>
    <td><html:link page="/contact/edit.do?method=view" paramId="contactID" paramName="contact" paramProperty="key"><bean:write name="contact" property="contact.name"/></html:link></td>
    <td><bean:write name="contact" property="mobilePhoneNumber"/></td>
    <td><bean:write name="contact" property="defaultEmail"/></td>
    <td><bean:write name="contact" property="sifcCompanyName"/></td>
    <td>
      <html:link page="/contact/edit.do?method=edit" paramId="contactID" paramName="contact" paramProperty="key"><bean:message key="page.contact.edit"/></html:link>
      <html:link page="/contact/remove.do" paramId="contactID" paramName="contact" paramProperty="key"><bean:message key="page.contact.remove"/></html:link>
    </td>
  </tr>
  </logic:iterate>
</table>
<input type="submit" value="<bean:message key="page.contact.list.deleteSelected"/>"/>
</form>
</logic:notEmpty>
</body>
</html:html>
