<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>后置条件</title><script src="js/common.js"></script></head>
<body>
<form action="connectionBridgeDesign_outparamSave.action" method="post" onsubmit="return postForm(this, function() { history.back(); })">
<input type="hidden" name="outParam.id" value="<s:property value="outParam.id"/>">
<input type="hidden" name="outParam.uuid" value="<s:property value="outParam.uuid"/>">
<input type="hidden" name="outParam.orderIndex" value="<s:property value="outParam.orderIndex"/>">
<table>
<tr><td>名称</td><td><input name="outParam.paramName" value="<s:property value="outParam.paramName"/>"></td></tr>
<tr><td>检查文字</td><td><input name="outParam.paramKey" value="<s:property value="outParam.paramKey"/>"></td></tr>
<tr><td>跳转地址</td><td><input name="outParam.url" size="60" value="<s:property value="outParam.url"/>"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
