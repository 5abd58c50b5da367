<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.howto.setup.title"/></title></head>
<body>
<h1><bean:message key="page.howto.setup.title"/></h1>
<table>
  <tr><td><bean:message key="page.howto.setup.username"/></td><td><bean:write name="EnrollUser" property="username"/></td></tr>
  <tr><td><bean:message key="page.howto.setup.phoneNumber"/></td><td><bean:write name="EnrollUser" property="msisdn"/></td></tr>
  <logic:present name="EnrollDevice">
    <tr><td><bean:message key="page.howto.setup.phone"/></td>
        <td><bean:write name="EnrollDevice" property="manufacturer"/> <bean:write name="EnrollDevice" property="model"/></td></tr>
  </logic:present>
</table>
<html:form action="/howto/doSetupPhone" method="post">
  <html:hidden property="username"/>
  <input type="hidden" name="deviceId" value="<bean:write name="EnrollDevice" property="deviceId" ignore="true"/>"/>
  <html:submit><bean:message key="page.howto.setup.submit"/></html:submit>
</html:form>
</body>
</html:html>
