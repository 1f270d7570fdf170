<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>桥接</title></head>
<body><p><s:property value="msg"/></p></body></html>
