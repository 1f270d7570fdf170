<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>参数</title><script src="js/common.js"></script></head>
<body>
<form action="connectionDesign_paramSave.action" method="post" onsubmit="return postForm(this, function() { history.back(); })">
<input type="hidden" name="param.id" value="<s:property value="param.id"/>">
<input type="hidden" name="param.pid" value="<s:property value="param.pid"/>">
<input type="hidden" name="param.inorout" value="<s:property value="param.inorout"/>">
<input type="hidden" name="param.orderIndex" value="<s:property value="param.orderIndex"/>">
<table>
<tr><td>接口</td><td><s:property value="model.inName"/></td></tr>
<tr><td>名称</td><td><input name="param.name" value="<s:property value="param.name"/>"></td></tr>
<tr><td>标题</td><td><input name="param.title" value="<s:property value="param.title"/>"></td></tr>
<tr><td>类型</td><td><input name="param.type" value="<s:property value="param.type"/>"></td></tr>
<tr><td>来源</td><td><input name="param.source" size="40" value="<s:property value="param.source"/>"></td></tr>
<tr><td>必填(1是)</td><td><input name="param.isCheck" value="<s:property value="param.isCheck"/>"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
