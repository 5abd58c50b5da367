<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contact.edit.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contact.edit.title"/></h1>
<html:messages id="error">
<p class="error"><bean:write name="error"/></p>
</html:messages>
<html:form action="/contact/save" method="post">
  <html:hidden property="contactID"/>
  <table>
    <tr><td><bean:message key="page.contact.lastName"/></td><td><html:text property="sifcLastName"/></td></tr>
    <tr><td><bean:message key="page.contact.firstName"/></td><td><html:text property="sifcFirstName"/></td></tr>
    <tr><td><bean:message key="page.contact.nickName"/></td><td><html:text property="sifcNickName"/></td></tr>
    <tr><td><bean:message key="page.contact.mobilePhone"/></td><td><html:text property="sifcMobileTelephoneNumber"/></td></tr>
    <tr><td><bean:message key="page.contact.homeTelephone"/></td><td><html:text property="sifcHomeTelephoneNumber"/></td></tr>
    <tr><td><bean:message key="page.contact.businessTelephone"/></td><td><html:text property="sifcBusinessTelephoneNumber"/></td></tr>
    <tr><td><bean:message key="page.contact.businessFax"/></td><td><html:text property="sifcBusinessFaxNumber"/></td></tr>
    <tr><td><bean:message key="page.contact.email"/></td><td><html:text property="sifcEmail1Address"/></td></tr>
    <tr><td><bean:message key="page.contact.email2"/></td><td><html:text property="sifcEmail2Address"/></td></tr>
    <tr><td><bean:message key="page.contact.webPage"/></td><td><html:text property="sifcWebPage"/></td></tr>
    <tr><td><bean:message key="page.contact.companyName"/></td><td><html:text property="sifcCompanyName"/></td></tr>
    <tr><td><bean:message key="page.contact.department"/></td><td><html:text property="sifcDepartment"/></td></tr>
    <tr><td><bean:message key="page.contact.jobTitle"/></td><td><html:text property="sifcJobTitle"/></td></tr>
    <tr><td><bean:message key="page.contact.birthday"/></td><td><html:text property="sifcBirthday"/> <bean:message key="page.contact.birthday.format"/></td></tr>
    <tr><td></td><td><html:checkbox property="birthdayawake"/> <bean:message key="page.contact.birthdayawake"/></td></tr>
    <tr><td><bean:message key="page.contact.categories"/></td><td><html:select property="sifcCategories"><option value=""></option><html:options collection="contactCategories" property="value" labelProperty="label"/></html:select></td></tr>
    <tr><td><bean:message key="page.contact.homeAddress"/></td><td><html:text property="sifcHomeAddressStreet"/> <html:text property="sifcHomeAddressCity" size="10"/> <html:text property="sifcHomeAddressPostalCode" size="8"/></td></tr>
    <tr><td><bean:message key="page.contact.businessAddress"/></td><td><html:text property="sifcBusinessAddressStreet"/> <html:text property="sifcBusinessAddressCity" size="10"/> <html:text property="sifcBusinessAddressPostalCode" size="8"/></td></tr>
    <tr><td><bean:message key="page.contact.body"/></td><td><html:textarea property="sifcBody" rows="4" cols="50"/></td></tr>
  </table>
  <p>
    <logic:empty name="contactForm" property="contactID">
    <html:submit property="method"><bean:message key="page.contact.viewcontact.button.add.label"/></html:submit>
    </logic:empty>
    <logic:notEmpty name="contactForm" property="contactID">
    <html:submit property="method"><bean:message key="page.contact.viewcontact.button.update.label"/></html:submit>
    </logic:notEmpty>
    <html:cancel><bean:message key="page.contact.cancel"/></html:cancel>
  </p>
</html:form>
</body>
</html:html>
