<% String menuBase = request.getContextPath(); %>
<p class="menu">
  <a href="<%= menuBase %>/main.jsp">Home</a> |
  <a href="<%= menuBase %>/contact/list.do">Contacts</a> |
  <a href="<%= menuBase %>/calendar/list.do">Calendar</a> |
  <a href="<%= menuBase %>/note/list.do">Notes</a> |
  <a href="<%= menuBase %>/sms/writeSms.do">Send SMS</a> |
  <a href="<%= menuBase %>/sms/queueList.do">Birthday reminders</a> |
  <a href="<%= menuBase %>/contactimport/import.do">Import</a> |
  <a href="<%= menuBase %>/contactimport/export.do">Export</a> |
  <a href="<%= menuBase %>/howto/showHowTo.do">Phone set-up</a> |
  <a href="<%= menuBase %>/ota/setupPhone.do">OTA settings</a> |
  <a href="<%= menuBase %>/myaccount/userInfo.do">My account</a>
</p>
