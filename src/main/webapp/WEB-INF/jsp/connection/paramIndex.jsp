<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>参数</title><script src="js/common.js"></script></head>
<body>
<s:set var="q">pid=<s:property value="pid"/>&inorout=<s:property value="inorout"/></s:set>
<a href="connectionDesign_<s:if test="inorout=='output'">outputPage</s:if><s:else>addPage</s:else>.action?<s:property value="#q"/>">新增</a>
<a href="javascript:del()">删除</a>
<a href="javascript:move('moveUp')">上移</a>
<a href="javascript:move('moveDown')">下移</a>
<a href="javascript:fill()">从接口填充</a>
<table border="1" cellspacing="0" cellpadding="3" id="params">
<thead><tr><th></th><th>名称</th><th>标题</th><th>类型</th><th>来源</th><th>必填</th><th>操作</th></tr></thead><tbody></tbody>
</table>
<script>
var pid = '<s:property value="pid"/>', inorout = '<s:property value="inorout"/>';
function load() {
	get('connectionDesign_showParamsJSON.action?pid=' + pid + '&inorout=' + inorout, function(json) {
		fillTable(document.getElementById('params'), json, ['NAME', 'TITLE', 'TYPE', 'SOURCE', 'ISCHECK', 'EDIT']);
	});
}
function edit(id) { location = 'connectionDesign_editPage.action?id=' + id + '&pid=' + pid; }
function del() { send('POST', 'connectionDesign_paramDel.action', 'ids=' + checked().join(','), load); }
function move(method) {
	var ids = checked();
	if (ids.length == 1) send('POST', 'connectionDesign_' + method + '.action', 'id=' + ids[0] + '&pid=' + pid + '&inorout=' + inorout, load);
}
function fill() { send('POST', 'connectionDesign_setParamType.action', 'id=' + pid + '&inorout=' + inorout, load); }
load();
</script>
</body></html>
