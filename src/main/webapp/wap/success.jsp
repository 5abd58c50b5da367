<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="wap.enroll.title"/></title></head>
<body>
<p><b><bean:message key="wap.enroll.success"/></b></p>
<p><bean:message key="page.enroll.username"/>: <bean:write name="enrolledUser" property="username"/><br/>
   <bean:message key="page.enroll.phoneNumber"/>: <bean:write name="enrolledUser" property="msisdn" ignore="true"/></p>
<p><bean:message key="wap.enroll.setup.text"/><br/>
   <html:link page="/wap/enrollAction.do?method=doSetup"><bean:message key="wap.enroll.setup"/></html:link></p>
</body>
</html>
