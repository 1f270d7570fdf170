<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>登录</title></head>
<body>
<s:if test="msg!=null"><p><s:property value="msg"/></p></s:if>
<form action="connectionBridgeRun_loginBridge.action" method="post">
<input type="hidden" name="uuid" value="<s:property value="uuid"/>">
<table><s:property value="html" escapeHtml="false"/></table>
<input type="submit" value="登录">
</form>
</body></html>
