<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>我的桥接</title><script src="js/common.js"></script></head>
<body>
<form action="connectionBridgeRun_updateMyBridge.action" method="post" onsubmit="return postForm(this, function() { location = 'connectionBridgeRun_loadMyBridges.action'; })">
<table><s:property value="html" escapeHtml="false"/></table>
<input type="submit" value="保存">
</form>
</body></html>
