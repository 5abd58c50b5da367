<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/common/taglibs.jsp" %>
<html:html>
<head><title><bean:write name="manufacturer" property="name"/> <bean:write name="model" property="name"/></title></head>
<body>
<h1><bean:write name="manufacturer" property="name"/> <bean:write name="model" property="name"/></h1>
<p><bean:message key="page.howto.model.supports"/>
  <logic:iterate id="support" name="model" property="supports"><bean:write name="support" property="name"/> </logic:iterate>
</p>
<logic:notEmpty name="model" property="gprsHowTo">
  <h2><bean:message key="page.howto.model.gprs"/></h2>
  <ol>
    <logic:iterate id="step" name="model" property="gprsHowTo.steps">
      <li><b><bean:write name="step" property="title"/></b><br/><bean:write name="step" property="description"/>
        <logic:iterate id="screenShot" name="step" property="screenShots"><br/><img src="<%= request.getContextPath() %>/howto/images/<bean:write name="screenShot"/>" alt=""/></logic:iterate>
      </li>
    </logic:iterate>
  </ol>
</logic:notEmpty>
<logic:notEmpty name="model" property="pimHowTo">
  <h2><bean:message key="page.howto.model.pim"/></h2>
  <ol>
    <logic:iterate id="step" name="model" property="pimHowTo.steps">
      <li><b><bean:write name="step" property="title"/></b><br/><bean:write name="step" property="description"/>
        <logic:iterate id="screenShot" name="step" property="screenShots"><br/><img src="<%= request.getContextPath() %>/howto/images/<bean:write name="screenShot"/>" alt=""/></logic:iterate>
      </li>
    </logic:iterate>
  </ol>
</logic:notEmpty>
<logic:notEmpty name="model" property="startupHowTo">
  <h2><bean:message key="page.howto.model.startup"/></h2>
  <ol>
    <logic:iterate id="step" name="model" property="startupHowTo.steps">
      <li><b><bean:write name="step" property="title"/></b><br/><bean:write name="step" property="description"/>
        <logic:iterate id="screenShot" name="step" property="screenShots"><br/><img src="<%= request.getContextPath() %>/howto/images/<bean:write name="screenShot"/>" alt=""/></logic:iterate>
      </li>
    </logic:iterate>
  </ol>
</logic:notEmpty>
<p><html:link page="/howto/showHowTo.do" paramId="manufacturer" paramName="manufacturer" paramProperty="id"><bean:message key="page.howto.back.manufacturer"/></html:link>
 | <html:link page="/howto/showHowTo.do"><bean:message key="page.howto.back.all"/></html:link></p>
</body>
</html:html>
