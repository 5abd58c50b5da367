<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.howto.all.title"/></title></head>
<body>
<h1><bean:message key="page.howto.all.title"/></h1>
<table>
  <logic:iterate id="man" name="manufacturers" type="com.obvevia.ds.action.howto.Manufacturer">
    <tr>
      <td><html:link page="/howto/showHowTo.do" paramId="manufacturer" paramName="man" paramProperty="id"><bean:write name="man" property="name"/></html:link></td>
      <td><bean:message key="page.howto.all.models" arg0="<%= String.valueOf(man.getTotalOfSupportedModels()) %>"/></td>
    </tr>
  </logic:iterate>
</table>
<p><html:link page="/howto/configPhone.do"><bean:message key="page.howto.config.auto"/></html:link></p>
</body>
</html:html>
