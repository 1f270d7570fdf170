<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>触发器</title></head>
<body>
<table>
<tr><td>接口</td><td><s:property value="model.inName"/></td></tr>
<tr><td>触发器类</td><td><s:property value="model.triggerPath"/></td></tr>
<tr><td>描述</td><td><s:property value="description"/></td></tr>
<tr><td>状态</td><td><s:property value="status"/></td></tr>
</table>
</body></html>
