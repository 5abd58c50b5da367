<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html>
<head><title><bean:message key="wap.enroll.title"/></title></head>
<body>
<p><b><bean:message key="wap.enroll.title"/></b></p>
<p><bean:message key="wap.enroll.phone"/>
   <bean:write name="manufacturer" scope="session" ignore="true"/> <bean:write name="model" scope="session" ignore="true"/></p>
<html:errors/>
<html:form action="/wap/enrollAction" method="post">
  <input type="hidden" name="method" value="doEnroll"/>
  <bean:message key="page.enroll.phoneNumber"/><br/>
  <html:text property="phoneNumber" value='<%= (String)session.getAttribute("phoneNumber") %>'/><br/>
  <bean:message key="page.enroll.username"/><br/>
  <html:text property="username" value='<%= (String)session.getAttribute("username") %>'/><br/>
  <bean:message key="page.enroll.password"/><br/>
  <html:password property="password" redisplay="false"/><br/>
  <bean:message key="page.enroll.passwordAgain"/><br/>
  <html:password property="passwordAgain" redisplay="false"/><br/>
  <bean:message key="page.enroll.lastName"/><br/>
  <html:text property="lastName" value='<%= (String)session.getAttribute("lastName") %>'/><br/>
  <bean:message key="page.enroll.firstName"/><br/>
  <html:text property="firstName" value='<%= (String)session.getAttribute("firstName") %>'/><br/>
  <html:submit><bean:message key="page.enroll.submit"/></html:submit>
</html:form>
</body>
</html>
