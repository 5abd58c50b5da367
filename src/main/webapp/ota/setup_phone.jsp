<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.ota.setup.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.ota.setup.title"/></h1>
<p><bean:message key="page.ota.setup.explain"/></p>
<html:errors/>
<html:form action="/ota/sendOTASettings" method="post">
  <table>
    <tr><td><bean:message key="page.ota.setup.manufacturer"/></td>
        <td><html:select property="manufacturer">
              <logic:present name="manufacturerOptions">
                <html:options collection="manufacturerOptions" property="value" labelProperty="label"/>
              </logic:present>
            </html:select></td></tr>
    <tr><td><bean:message key="page.ota.setup.model"/></td>
        <td><html:select property="model">
              <logic:present name="modelOptions">
                <html:options collection="modelOptions" property="value" labelProperty="label"/>
              </logic:present>
            </html:select></td></tr>
    <tr><td><bean:message key="page.ota.setup.phone"/></td>
        <td><html:text property="phone" size="20"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.ota.setup.send"/></html:submit></td></tr>
  </table>
</html:form>
</body>
</html:html>
