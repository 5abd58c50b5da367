<%@ page contentType="text/xml; charset=UTF-8" trimDirectiveWhitespaces="true" %><%@ include file="/common/taglibs.jsp" %><?xml version="1.0" encoding="UTF-8"?>
<users status="<bean:write name="spidStatus"/>" message="<bean:write name="statusMessage"/>">
<logic:present name="users"><logic:iterate id="user" name="users">  <user phoneNumber="<bean:write name="user" property="phoneNumber"/>" manufacturer="<bean:write name="user" property="manufacturer" ignore="true"/>" model="<bean:write name="user" property="model" ignore="true"/>">
<logic:iterate id="contact" name="user" property="contacts">    <contact name="<bean:write name="contact" property="name" ignore="true"/>" phone="<bean:write name="contact" property="phone" ignore="true"/>"/>
</logic:iterate>  </user>
</logic:iterate></logic:present></users>
