<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>登录中</title></head>
<body>
<iframe src="<s:property value="validateAddress"/>" style="display:none"></iframe>
<script>
setTimeout(function() { location = '<s:property value="toAddress" escapeJavaScript="true" escapeHtml="false"/>'; }, <s:property value="delay"/> * 1000);
</script>
</body></html>
