<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>接口列表</title><script src="js/common.js"></script></head>
<body>
<a href="connectionDesign_add.action?groupid=<s:property value="groupid"/>">新增</a>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>名称</th><th>类型</th><th>地址</th><th>状态</th><th>缓存</th><th>操作</th></tr>
<s:iterator value="list">
<tr><td><s:property value="id"/></td><td><s:property value="inName"/></td><td><s:property value="inType"/></td>
<td><s:property value="inAddress"/></td><td><s:property value="status"/></td><td><s:property value="isCache"/></td>
<td><a href="connectionDesign_edit.action?id=<s:property value="id"/>">修改</a>
<a href="javascript:del(<s:property value="id"/>)">删除</a>
<a href="connectionDesign_inputIndex.action?pid=<s:property value="id"/>&inorout=input">输入参数</a>
<a href="connectionDesign_outputIndex.action?pid=<s:property value="id"/>&inorout=output">输出参数</a>
<a href="connectionDesign_triggerIndex.action?id=<s:property value="id"/>">触发器</a></td></tr>
</s:iterator>
</table>
<script>
function del(id) {
	if (confirm('确认删除？')) send('POST', 'connectionDesign_delete.action', 'id=' + id, function(text) { alert(text); location.reload(); });
}
</script>
</body></html>
