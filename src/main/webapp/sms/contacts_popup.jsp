<%-- The contact picker in a window of its own: it fills the writing page's recipients. --%>
<% request.setAttribute("smsContactsPopup", Boolean.TRUE); %>
<jsp:forward page="/sms/contacts.jsp"/>
