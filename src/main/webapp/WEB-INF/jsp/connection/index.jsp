<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>接口应用</title><script src="js/common.js"></script></head>
<body>
<table width="100%"><tr>
<td width="25%" valign="top"><h3>分组</h3><div id="tree"></div></td>
<td valign="top"><iframe name="list" id="list" width="100%" height="600" frameborder="0"></iframe></td>
</tr></table>
<script>
function render(nodes) {
	var html = '<ul>';
	for (var i = 0; i < nodes.length; i++) {
		html += '<li><a href="connectionDesign_showlist.action?groupid=' + nodes[i].id + '" target="list">' + nodes[i].text + '</a>' + render(nodes[i].children) + '</li>';
	}
	return nodes.length ? html + '</ul>' : '';
}
get('connectionDesign_showGroupJson.action?pid=0', function(json) { document.getElementById('tree').innerHTML = render(JSON.parse(json)); });
</script>
</body></html>
