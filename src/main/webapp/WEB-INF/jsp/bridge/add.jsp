<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>桥接</title><script src="js/common.js"></script></head>
<body>
<form action="connectionBridgeDesign_save.action" method="post" onsubmit="return postForm(this, function() { location = 'connectionBridgeDesign_index.action'; })">
<input type="hidden" name="model.id" value="<s:property value="model.id"/>">
<input type="hidden" name="model.uuid" value="<s:property value="model.uuid"/>">
<table>
<tr><td>验证地址</td><td><input name="model.validateAddress" size="60" value="<s:property value="model.validateAddress"/>"></td></tr>
<tr><td>延迟(秒)</td><td><input name="model.delay" value="<s:property value="model.delay"/>"></td></tr>
<tr><td>状态</td><td><select name="model.status">
<option <s:if test="model.status=='开启'">selected</s:if>>开启</option>
<option <s:if test="model.status=='关闭'">selected</s:if>>关闭</option></select></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
