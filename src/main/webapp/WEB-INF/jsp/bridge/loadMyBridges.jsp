<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>我的桥接</title><script src="js/common.js"></script></head>
<body>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>标识</th><th>地址</th><th>操作</th></tr>
<s:iterator value="list">
<tr><td><s:property value="uuid"/></td><td><s:property value="validateAddress"/></td>
<td><a href="connectionBridgeRun_runBridge.action?uuid=<s:property value="uuid"/>" target="_blank">打开</a>
<a href="connectionBridgeRun_editMyBridge.action?uuid=<s:property value="uuid"/>">修改</a>
<a href="javascript:del('<s:property value="uuid"/>')">删除</a></td></tr>
</s:iterator>
</table>
<script>
function del(uuid) {
	if (confirm('确认删除？')) send('POST', 'connectionBridgeRun_deleteMyBridge.action', 'uuid=' + uuid, function() { location.reload(); });
}
</script>
</body></html>
