<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contact.view.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contact.view.title"/></h1>
<logic:notPresent name="contactItem">
<p><bean:message key="page.contact.view.notFound"/></p>
</logic:notPresent>
<logic:present name="contactItem">
<p><img id="photo" src="<%= request.getContextPath() %>/contact/photo.do?contactID=<bean:write name="contactItem" property="key"/>" alt="" width="96" height="96"/></p>
<table id="contact">
  <tr><th><bean:message key="page.contact.name"/></th><td id="name"><bean:write name="contactItem" property="contact.name"/></td></tr>
  <tr><th><bean:message key="page.contact.nickName"/></th><td><bean:write name="contactItem" property="sifcNickName"/></td></tr>
  <tr><th><bean:message key="page.contact.mobilePhone"/></th><td id="mobile"><bean:write name="contactItem" property="mobilePhoneNumber"/></td></tr>
  <tr><th><bean:message key="page.contact.homeTelephone"/></th><td><bean:write name="contactItem" property="sifcHomeTelephoneNumber"/></td></tr>
  <tr><th><bean:message key="page.contact.businessTelephone"/></th><td><bean:write name="contactItem" property="sifcBusinessTelephoneNumber"/></td></tr>
  <tr><th><bean:message key="page.contact.businessFax"/></th><td><bean:write name="contactItem" property="sifcBusinessFaxNumber"/></td></tr>
  <tr><th><bean:message key="page.contact.email"/></th><td><bean:write name="contactItem" property="defaultEmail"/></td></tr>
  <tr><th><bean:message key="page.contact.webPage"/></th><td><bean:write name="contactItem" property="sifcWebPage"/></td></tr>
  <tr><th><bean:message key="page.contact.companyName"/></th><td><bean:write name="contactItem" property="sifcCompanyName"/></td></tr>
  <tr><th><bean:message key="page.contact.department"/></th><td><bean:write name="contactItem" property="sifcDepartment"/></td></tr>
  <tr><th><bean:message key="page.contact.jobTitle"/></th><td><logic:iterate id="title" name="contactItem" property="sifcJobTitles"><bean:write name="title" property="propertyValueAsString"/> </logic:iterate></td></tr>
  <tr><th><bean:message key="page.contact.birthday"/></th><td id="birthday"><bean:write name="contactItem" property="sifcBirthday"/></td></tr>
  <tr><th><bean:message key="page.contact.categories"/></th><td><bean:write name="contactItem" property="sifcCategories"/></td></tr>
  <tr><th><bean:message key="page.contact.homeAddress"/></th><td><bean:write name="contactItem" property="sifcHomeAddressStreet"/> <bean:write name="contactItem" property="sifcHomeAddressCity"/> <bean:write name="contactItem" property="sifcHomeAddressPostalCode"/></td></tr>
  <tr><th><bean:message key="page.contact.businessAddress"/></th><td><bean:write name="contactItem" property="sifcBusinessAddressStreet"/> <bean:write name="contactItem" property="sifcBusinessAddressCity"/> <bean:write name="contactItem" property="sifcBusinessAddressPostalCode"/></td></tr>
  <tr><th><bean:message key="page.contact.body"/></th><td><logic:iterate id="note" name="contactItem" property="sifcBodies"><bean:write name="note" property="propertyValueAsString"/> </logic:iterate></td></tr>
</table>
<p>
  <html:link page="/contact/edit.do?method=edit" paramId="contactID" paramName="contactItem" paramProperty="key"><bean:message key="page.contact.edit"/></html:link>
  <html:link page="/contact/remove.do" paramId="contactID" paramName="contactItem" paramProperty="key"><bean:message key="page.contact.remove"/></html:link>
</p>
</logic:present>
<p><a href="<%= request.getContextPath() %>/contact/list.do"><bean:message key="page.contact.backToList"/></a></p>
</body>
</html:html>
