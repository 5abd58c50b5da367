<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<%@ page import="java.net.URLEncoder" %>
<bean:define id="man" name="manufacturer" type="com.obvevia.ds.action.howto.Manufacturer"/>
<html:html>
<head><title><bean:message key="page.howto.manufacturer.title" arg0="<%= man.getName() %>"/></title></head>
<body>
<h1><bean:message key="page.howto.manufacturer.title" arg0="<%= man.getName() %>"/></h1>
<ul>
  <logic:iterate id="model" name="man" property="models" type="com.obvevia.ds.action.howto.Model">
    <li><a href="<%= request.getContextPath() %>/howto/showHowTo.do?manufacturer=<%= URLEncoder.encode(man.getId(), "UTF-8") %>&amp;model=<%= URLEncoder.encode(model.getId(), "UTF-8") %>"><bean:write name="model" property="name"/></a></li>
  </logic:iterate>
</ul>
<p><html:link page="/howto/showHowTo.do"><bean:message key="page.howto.back.all"/></html:link></p>
</body>
</html:html>
