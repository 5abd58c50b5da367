<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:message key="page.howto.auto.title"/></title></head>
<body>
<%@ include file="/common/header.jsp" %>
<h1><bean:message key="page.howto.auto.title"/></h1>
<html:errors/>
<html:form action="/howto/autoSetupPhone" method="post">
  <table>
    <tr><td><bean:message key="page.howto.auto.manufacturer"/></td>
        <td><html:select property="manufacturer" styleId="manufacturer" onchange="loadModels(this.value)">
              <html:optionsCollection name="enrollManufacturer" value="id" label="name"/>
            </html:select></td></tr>
    <tr><td><bean:message key="page.howto.auto.model"/></td>
        <td><html:select property="model" styleId="model">
              <html:optionsCollection name="enrollModel" value="id" label="name"/>
            </html:select></td></tr>
    <tr><td><bean:message key="page.howto.auto.phoneNumber"/></td>
        <td><html:text property="phoneNumberAgain"/></td></tr>
    <tr><td></td><td><html:submit><bean:message key="page.howto.auto.submit"/></html:submit></td></tr>
  </table>
</html:form>
<script type="text/javascript">
  // Fills the model list from AjaxCommonAction.getModels ("name,id|name,id").
  function loadModels(manufacturer) {
    var xhr = new XMLHttpRequest();
    xhr.open("GET", "<%= request.getContextPath() %>/ajax.do?method=getModels&manufacturer=" + encodeURIComponent(manufacturer), true);
    xhr.onreadystatechange = function () {
      if (xhr.readyState == 4 && xhr.status == 200) {
        var select = document.getElementById("model");
        select.options.length = 0;
        var pairs = xhr.responseText.length > 0 ? xhr.responseText.split("|") : [];
        for (var i = 0; i < pairs.length; i++) {
          var comma = pairs[i].lastIndexOf(",");
          select.options[select.options.length] = new Option(pairs[i].substring(0, comma), pairs[i].substring(comma + 1));
        }
      }
    };
    xhr.send(null);
  }
</script>
</body>
</html:html>
