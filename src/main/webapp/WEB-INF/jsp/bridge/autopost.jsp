<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>登录中</title></head>
<body>
<form id="bridge" method="post" action="<s:property value="validateAddress"/>" target="bridgeframe"><s:property value="html" escapeHtml="false"/></form>
<iframe name="bridgeframe" style="display:none"></iframe>
<script>
document.getElementById('bridge').submit();
setTimeout(function() { location = '<s:property value="toAddress" escapeJavaScript="true" escapeHtml="false"/>'; }, <s:property value="delay"/> * 1000);
</script>
</body></html>
