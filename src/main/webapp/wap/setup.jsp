<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="wap.enroll.title"/></title></head>
<body>
<p><b><bean:message key="wap.enroll.setup.sent"/></b></p>
<logic:present name="enrolledUser">
<p><bean:message key="wap.enroll.setup.sentTo"/> <bean:write name="enrolledUser" property="msisdn" ignore="true"/></p>
</logic:present>
</body>
</html>
