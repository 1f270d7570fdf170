<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>接口配置</title><script src="js/common.js"></script></head>
<body>
<form action="connectionDesign_save.action" method="post" onsubmit="return postForm(this, function() { location = 'connectionDesign_showlist.action?groupid=' + document.getElementById('groupId').value; })">
<input type="hidden" name="model.id" value="<s:property value="model.id"/>">
<input type="hidden" name="model.uuid" value="<s:property value="model.uuid"/>">
<input type="hidden" name="model.groupId" id="groupId" value="<s:property value="model.groupId"/>">
<table>
<tr><td>分组</td><td><s:property value="groupname"/></td></tr>
<tr><td>接口类型</td><td><select name="model.inType">
<option value="sap" <s:if test="model.inType=='sap'">selected</s:if>>sap</option>
<option value="webservice" <s:if test="model.inType=='webservice'">selected</s:if>>webservice</option></select></td></tr>
<tr><td>函数/方法名</td><td><input name="model.inName" value="<s:property value="model.inName"/>"></td></tr>
<tr><td>地址(WSDL)</td><td><input name="model.inAddress" size="60" value="<s:property value="model.inAddress"/>"></td></tr>
<tr><td>触发器类</td><td><input name="model.triggerPath" size="60" value="<s:property value="model.triggerPath"/>"></td></tr>
<tr><td>状态</td><td><input name="model.status" value="<s:property value="model.status"/>"></td></tr>
<tr><td>缓存(1开启)</td><td><input name="model.isCache" value="<s:property value="model.isCache"/>"></td></tr>
<tr><td>缓存小时</td><td><input name="model.cacheTime" value="<s:property value="model.cacheTime"/>"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
