<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>桥接</title><script src="js/common.js"></script></head>
<body>
<a href="connectionBridgeDesign_add.action">新增</a>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>标识</th><th>验证地址</th><th>延迟(秒)</th><th>状态</th><th>操作</th></tr>
<s:iterator value="list">
<tr><td><s:property value="id"/></td><td><s:property value="uuid"/></td><td><s:property value="validateAddress"/></td>
<td><s:property value="delay"/></td><td><s:property value="status"/></td>
<td><a href="connectionBridgeDesign_edit.action?id=<s:property value="id"/>">修改</a>
<a href="javascript:del(<s:property value="id"/>)">删除</a>
<a href="connectionBridgeDesign_inputIndex.action?id=<s:property value="id"/>">前置条件</a>
<a href="connectionBridgeDesign_outputIndex.action?id=<s:property value="id"/>">后置条件</a>
<a href="connectionBridgeRun_runBridge.action?uuid=<s:property value="uuid"/>" target="_blank">打开</a></td></tr>
</s:iterator>
</table>
<script>
function del(id) {
	if (confirm('确认删除？')) send('POST', 'connectionBridgeDesign_delete.action', 'id=' + id, function(text) { alert(text); location.reload(); });
}
</script>
</body></html>
