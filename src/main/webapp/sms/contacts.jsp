<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.List, com.obvevia.ds.core.ContactItem" %>
<% boolean popup = Boolean.TRUE.equals(request.getAttribute("smsContactsPopup")); %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.myaccount.sms.contacts.title"/></title>
<script type="text/javascript">
  function pickedNumbers() {
    var boxes = document.getElementsByName("picked");
    var numbers = [];
    for (var i = 0; i < boxes.length; i++) {
      if (boxes[i].checked) numbers.push(boxes[i].value);
    }
    return numbers.join(",");
  }
  function usePicked(form) {
    var numbers = pickedNumbers();
    if (<%= popup %> && window.opener && window.opener.document.forms.length > 0) {
      var field = window.opener.document.getElementsByName("phoneNumbers")[0];
      field.value = field.value ? field.value + "," + numbers : numbers;
      window.close();
      return false;
    }
    form.phoneNumbers.value = numbers;
    return true;
  }
</script>
</head>
<body>
<% if (!popup) { %><%@ include file="/common/header.jsp" %><% } %>
<h1><bean:message key="page.myaccount.sms.contacts.title"/></h1>
<html:form action="/sms/doSelectContacts" method="get">
  <bean:message key="page.myaccount.sms.contacts.search"/> <html:text property="queryByAllValue"/>
  <html:submit><bean:message key="page.myaccount.sms.contacts.find"/></html:submit>
</html:form>
<p>
<% for (char c = 'A'; c <= 'Z'; c++) { %>
  <a href="<%= request.getContextPath() %>/sms/doSelectContacts.do?startLetter=<%= c %>"><%= c %></a>
<% } %>
  <a href="<%= request.getContextPath() %>/sms/selectContacts.do"><bean:message key="page.myaccount.sms.contacts.all"/></a>
</p>
<form action="<%= request.getContextPath() %>/sms/writeSms.do" method="get" onsubmit="return usePicked(this);">
<input type="hidden" name="phoneNumbers" value=""/>
<table border="1">
  <tr><th></th><th><bean:message key="page.myaccount.sms.contacts.name"/></th><th><bean:message key="page.myaccount.sms.contacts.mobile"/></th></tr>
<%
    List<ContactItem> contacts = (List<ContactItem>) request.getAttribute("contacts");
    if (contacts != null) {
        for (ContactItem contact : contacts) {
            String first = contact.getSifcFirstName() == null ? "" : contact.getSifcFirstName();
            String last = contact.getSifcLastName() == null ? "" : contact.getSifcLastName();
            String name = (first + " " + last).trim();
            String mobile = contact.getSifcMobileTelephoneNumber();
            boolean hasMobile = mobile != null && mobile.trim().length() > 0;
%>
  <tr>
    <td><% if (hasMobile) { %><input type="checkbox" name="picked" value="<%= org.apache.struts.util.ResponseUtils.filter(name + " <" + mobile.trim() + ">") %>"/><% } %></td>
    <td><%= org.apache.struts.util.ResponseUtils.filter(name) %></td>
    <td><%= hasMobile ? org.apache.struts.util.ResponseUtils.filter(mobile) : "" %></td>
  </tr>
<%
        }
    }
%>
</table>
<input type="submit" value="<bean:message key="page.myaccount.sms.contacts.use"/>"/>
</form>
</body>
</html:html>
