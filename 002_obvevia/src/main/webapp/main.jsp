<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.main.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.main.title"/></h1>
<h2><bean:message key="page.myaccount.title"/></h2>
<ul>
  <li><a href="<%= request.getContextPath() %>/myaccount/userInfo.do"><bean:message key="page.myaccount.userinfo.title"/></a></li>
  <li><a href="<%= request.getContextPath() %>/myaccount/userInfoEdit.do"><bean:message key="page.myaccount.userinfoedit.title"/></a></li>
  <li><a href="<%= request.getContextPath() %>/myaccount/password.do"><bean:message key="page.myaccount.editpassword.title"/></a></li>
  <li><a href="<%= request.getContextPath() %>/myaccount/remind.do"><bean:message key="page.myaccount.remind.title"/></a></li>
</ul>
</body>
</html:html>
