<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.userinfo.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<%@ include file="/myaccount/links.jsp" %>
<h1><bean:message key="page.myaccount.userinfo.title"/></h1>
<table id="userInfo">
  <tr><td><bean:message key="page.myaccount.username"/></td><td><bean:write name="Sync4jUser" property="username"/></td></tr>
  <tr><td><bean:message key="page.myaccount.firstName"/></td><td><bean:write name="Sync4jUser" property="firstname"/></td></tr>
  <tr><td><bean:message key="page.myaccount.lastName"/></td><td><bean:write name="Sync4jUser" property="lastname"/></td></tr>
  <tr><td><bean:message key="page.myaccount.phoneNumber"/></td><td><bean:write name="Sync4jUser" property="msisdn"/></td></tr>
  <tr><td><bean:message key="page.myaccount.email"/></td><td><bean:write name="Sync4jUser" property="email"/></td></tr>
</table>
<p><a href="<%= request.getContextPath() %>/myaccount/userInfoEdit.do"><bean:message key="page.myaccount.userinfoedit.title"/></a></p>

<h2><bean:message key="page.myaccount.devices"/></h2>
<logic:empty name="Devices">
<p><bean:message key="page.myaccount.devices.none"/></p>
</logic:empty>
<logic:notEmpty name="Devices">
<table id="devices">
  <tr>
    <th><bean:message key="page.myaccount.device.id"/></th>
    <th><bean:message key="page.myaccount.device.manufacturer"/></th>
    <th><bean:message key="page.myaccount.device.model"/></th>
    <th><bean:message key="page.myaccount.device.phoneNumber"/></th>
    <th><bean:message key="page.myaccount.device.description"/></th>
  </tr>
  <logic:iterate id="device" name="Devices">
  <tr>
    <td><bean:write name="device" property="deviceId"/></td>
    <td><bean:write name="device" property="manufacturer"/></td>
    <td><bean:write name="device" property="model"/></td>
    <td><bean:write name="device" property="msisdn"/></td>
    <td><bean:write name="device" property="description"/></td>
  </tr>
  </logic:iterate>
</table>
</logic:notEmpty>

<h2><bean:message key="page.myaccount.phones"/></h2>
<form action="<%= request.getContextPath() %>/myaccount/userInfo.do" method="get">
  <select name="manufacturer" onchange="this.form.submit()">
    <logic:iterate id="manufacturer" name="enrollManufacturer">
      <bean:define id="manufacturerId" name="manufacturer" property="id" type="java.lang.String"/>
      <option value="<bean:write name="manufacturer" property="id"/>"<%= manufacturerId.equals(request.getParameter("manufacturer")) ? " selected=\"selected\"" : "" %>><bean:write name="manufacturer" property="name"/></option>
    </logic:iterate>
  </select>
  <input type="submit" value="<bean:message key="page.myaccount.phones.show"/>"/>
</form>
<logic:notEmpty name="enrollModel">
<ul id="models">
  <logic:iterate id="model" name="enrollModel">
  <li><bean:write name="model" property="name"/></li>
  </logic:iterate>
</ul>
</logic:notEmpty>
</body>
</html:html>
