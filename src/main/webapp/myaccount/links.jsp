<p class="myaccount">
  <a href="<%= request.getContextPath() %>/myaccount/userInfo.do"><bean:message key="page.myaccount.userinfo.title"/></a> |
  <a href="<%= request.getContextPath() %>/myaccount/userInfoEdit.do"><bean:message key="page.myaccount.userinfoedit.title"/></a> |
  <a href="<%= request.getContextPath() %>/myaccount/password.do"><bean:message key="page.myaccount.editpassword.title"/></a> |
  <a href="<%= request.getContextPath() %>/myaccount/remind.do"><bean:message key="page.myaccount.remind.title"/></a>
</p>
