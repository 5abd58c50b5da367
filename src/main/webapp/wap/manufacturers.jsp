<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="wap.enroll.title"/></title></head>
<body>
<p><b><bean:message key="wap.enroll.manufacturer"/></b></p>
<logic:iterate id="m" name="manufacturer" scope="request">
  <html:link page="/wap/enrollAction.do?method=findModel" paramId="manufacturer" paramName="m" paramProperty="id"><bean:write name="m" property="name"/></html:link><br/>
</logic:iterate>
</body>
</html>
