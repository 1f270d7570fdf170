<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>后置条件</title><script src="js/common.js"></script></head>
<body>
<s:set var="uuid"><s:if test="model!=null"><s:property value="model.uuid"/></s:if><s:else><s:property value="uuid"/></s:else></s:set>
<h3>后置条件</h3>
<a href="connectionBridgeDesign_outputPage.action?uuid=<s:property value="#uuid"/>">新增</a>
<a href="javascript:del()">删除</a>
<a href="javascript:move('moveUpout')">上移</a>
<a href="javascript:move('moveDownout')">下移</a>
<table border="1" cellspacing="0" cellpadding="3" id="params">
<thead><tr><th></th><th>名称</th><th>检查文字</th><th>跳转地址</th><th>操作</th></tr></thead><tbody></tbody>
</table>
<script>
var uuid = '<s:property value="#uuid"/>';
function load() {
	get('connectionBridgeDesign_showOutParamsJSON.action?uuid=' + uuid, function(json) {
		fillTable(document.getElementById('params'), json, ['PARAM_NAME', 'PARAM_KEY', 'URL', 'EDIT']);
	});
}
function edit(id) { location = 'connectionBridgeDesign_editOutParam.action?id=' + id; }
function del() { send('POST', 'connectionBridgeDesign_outparamDel.action', 'ids=' + checked().join(','), load); }
function move(method) {
	var ids = checked();
	if (ids.length == 1) send('POST', 'connectionBridgeDesign_' + method + '.action', 'id=' + ids[0], load);
}
load();
</script>
</body></html>
