<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="wap.home.title"/></title></head>
<body>
<p><b><bean:message key="wap.home.title"/></b></p>
<p><bean:message key="wap.home.text"/></p>
<p><a href="<%= response.encodeURL((String)request.getAttribute("url4Enroll")) %>"><bean:message key="wap.home.enroll"/></a></p>
</body>
</html>
