<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.enroll.success.title"/></title></head>
<body>
<h1><bean:message key="page.enroll.success.title"/></h1>
<table>
  <tr><td><bean:message key="page.enroll.username"/></td><td><bean:write name="EnrollUser" property="username"/></td></tr>
  <tr><td><bean:message key="page.enroll.firstName"/></td><td><bean:write name="EnrollUser" property="firstname" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.enroll.lastName"/></td><td><bean:write name="EnrollUser" property="lastname" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.enroll.email"/></td><td><bean:write name="EnrollUser" property="email" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.enroll.phoneNumber"/></td><td><bean:write name="EnrollUser" property="msisdn" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.enroll.device"/></td><td><bean:write name="EnrollDevice" property="deviceId"/></td></tr>
  <tr><td><bean:message key="page.enroll.manufacturer"/></td><td><bean:write name="EnrollDevice" property="manufacturer" ignore="true"/></td></tr>
  <tr><td><bean:message key="page.enroll.model"/></td><td><bean:write name="EnrollDevice" property="model" ignore="true"/></td></tr>
</table>
<% java.util.Map setupParams = new java.util.HashMap();
   setupParams.put("username", ((com.funambol.framework.server.Sync4jUser) request.getAttribute("EnrollUser")).getUsername());
   setupParams.put("deviceId", ((com.funambol.framework.server.Sync4jDevice) request.getAttribute("EnrollDevice")).getDeviceId());
   pageContext.setAttribute("setupParams", setupParams); %>
<p><html:link page="/howto/setupPhone.do" name="setupParams"><bean:message key="page.howto.config.auto"/></html:link></p>
<p><a href="<%= request.getContextPath() %>/loginForm.do"><bean:message key="page.enroll.success.login"/></a></p>
</body>
</html:html>
