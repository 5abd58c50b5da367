<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head>
<title><bean:message key="page.enroll.title"/></title>
<script type="text/javascript">
  var contextPath = "<%= request.getContextPath() %>";

  function ajaxGet(url, done) {
    var xhr = new XMLHttpRequest();
    xhr.open("GET", url, true);
    xhr.onreadystatechange = function () {
      if (xhr.readyState == 4 && xhr.status == 200) {
        done(xhr.responseText);
      }
    };
    xhr.send(null);
  }

  /* Shows the icon of the selected model. */
  function refreshIcon() {
    var form = document.forms["enrollmentForm"];
    var manufacturer = form.elements["manufacturer"].value;
    var model = form.elements["model"].value;
    if (model == "") {
      document.getElementById("modelIcon").innerHTML = "";
      return;
    }
    ajaxGet(contextPath + "/enrollment/download.do?method=getModelIconHTML&manufacturerID=" + encodeURIComponent(manufacturer)
        + "&modelID=" + encodeURIComponent(model), function (html) {
      document.getElementById("modelIcon").innerHTML = html;
    });
  }

  /* Fills the model list with the models of the selected manufacturer ("name,id|name,id"), keeping the chosen model. */
  function refreshModels() {
    var form = document.forms["enrollmentForm"];
    var select = form.elements["model"];
    var selected = select.value;
    ajaxGet(contextPath + "/ajax.do?method=getModels&manufacturer=" + encodeURIComponent(form.elements["manufacturer"].value), function (text) {
      select.options.length = 0;
      var items = text == "" ? [] : text.split("|");
      for (var i = 0; i < items.length; i++) {
        var comma = items[i].lastIndexOf(",");
        var option = new Option(items[i].substring(0, comma), items[i].substring(comma + 1));
        select.options[select.options.length] = option;
        if (option.value == selected) {
          select.selectedIndex = i;
        }
      }
      refreshIcon();
    });
  }
</script>
</head>
<body onload="refreshModels()">
<h1><bean:message key="page.enroll.title"/></h1>
<html:errors/>
<html:form action="/enrollment/enroll" method="post">
  <table>
    <tr><td><bean:message key="page.enroll.username"/></td><td><html:text property="username"/></td></tr>
    <tr><td><bean:message key="page.enroll.password"/></td><td><html:password property="password" redisplay="false"/></td></tr>
    <tr><td><bean:message key="page.enroll.passwordAgain"/></td><td><html:password property="passwordAgain" redisplay="false"/></td></tr>
    <tr><td><bean:message key="page.enroll.firstName"/></td><td><html:text property="firstName"/></td></tr>
    <tr><td><bean:message key="page.enroll.lastName"/></td><td><html:text property="lastName"/></td></tr>
    <tr><td><bean:message key="page.enroll.email"/></td><td><html:text property="email"/></td></tr>
    <tr><td><bean:message key="page.enroll.phoneNumber"/></td><td><html:text property="phoneNumber"/></td></tr>
    <tr><td><bean:message key="page.enroll.manufacturer"/></td>
        <td><html:select property="manufacturer" onchange="refreshModels()">
              <logic:present name="enrollManufacturer" scope="session">
                <html:optionsCollection name="enrollManufacturer" value="id" label="name"/>
              </logic:present>
            </html:select></td></tr>
    <tr><td><bean:message key="page.enroll.model"/></td>
        <td><html:select property="model" onchange="refreshIcon()">
              <logic:present name="enrollModel" scope="session">
                <html:optionsCollection name="enrollModel" value="id" label="name"/>
              </logic:present>
            </html:select>
            <div id="modelIcon"></div></td></tr>
    <tr><td><bean:message key="page.enroll.deviceID"/></td><td><html:text property="deviceID"/></td></tr>
    <tr><td><bean:message key="page.enroll.checkcode"/></td>
        <td><input type="text" name="jcaptcha_response" size="6"/>
            <img src="<%= request.getContextPath() %>/checkcode.do?t=<%= System.currentTimeMillis() %>" alt="check code"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.enroll.submit"/></html:submit>
                     <html:cancel><bean:message key="page.enroll.cancel"/></html:cancel></td></tr>
  </table>
</html:form>
</body>
</html:html>
