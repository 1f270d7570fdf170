<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>前置条件</title><script src="js/common.js"></script></head>
<body>
<form action="connectionBridgeDesign_paramSave.action" method="post" onsubmit="return postForm(this, function() { history.back(); })">
<input type="hidden" name="param.id" value="<s:property value="param.id"/>">
<input type="hidden" name="param.uuid" value="<s:property value="param.uuid"/>">
<input type="hidden" name="param.orderIndex" value="<s:property value="param.orderIndex"/>">
<table>
<tr><td>名称</td><td><input name="param.paramName" value="<s:property value="param.paramName"/>"></td></tr>
<tr><td>字段</td><td><input name="param.paramKey" value="<s:property value="param.paramKey"/>"></td></tr>
<tr><td>固定值</td><td><input name="param.paramValue" value="<s:property value="param.paramValue"/>"></td></tr>
<tr><td>类型</td><td><select name="param.paramType"><option <s:if test="param.paramType=='字符'">selected</s:if>>字符</option><option <s:if test="param.paramType=='密码'">selected</s:if>>密码</option></select></td></tr>
<tr><td>控件</td><td><select name="param.paramSurface"><option <s:if test="param.paramSurface=='文本框'">selected</s:if>>文本框</option><option <s:if test="param.paramSurface=='下拉框'">selected</s:if>>下拉框</option></select></td></tr>
<tr><td>下拉项(值:文字|值:文字)</td><td><input name="param.paramExtend" value="<s:property value="param.paramExtend"/>"></td></tr>
<tr><td>默认值</td><td><input name="param.defaultValue" value="<s:property value="param.defaultValue"/>"></td></tr>
<tr><td>必填</td><td><select name="param.isRequired"><option <s:if test="param.isRequired=='是'">selected</s:if>>是</option><option <s:if test="param.isRequired=='否'">selected</s:if>>否</option></select></td></tr>
<tr><td>提交方式</td><td><select name="param.submitMode"><option <s:if test="param.submitMode=='POST'">selected</s:if>>POST</option><option <s:if test="param.submitMode=='GET'">selected</s:if>>GET</option></select></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
