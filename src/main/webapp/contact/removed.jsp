<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.contact.removed.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.contact.removed.title"/></h1>
<ul id="removed">
<logic:iterate id="contact" name="removelist">
  <logic:notEmpty name="contact"><li><bean:write name="contact" property="contact.name"/></li></logic:notEmpty>
</logic:iterate>
</ul>
<p><a href="<%= request.getContextPath() %>/contact/list.do"><bean:message key="page.contact.backToList"/></a></p>
</body>
</html:html>
