// 页面公用：异步提交表单、取数据
function send(method, url, body, done) {
	var x = new XMLHttpRequest();
	x.open(method, url);
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() { if (done) done(x.responseText); };
	x.send(body);
}
function get(url, done) { send('GET', url, null, done); }
function postForm(form, done) {
	send('POST', form.action, new URLSearchParams(new FormData(form)).toString(), function(text) {
		alert(text);
		if (done && text == 'success') done();
	});
	return false;
}
// 参数表：JSON的{total, rows}填入表格，每行前加勾选框
function fillTable(table, json, columns) {
	var data = JSON.parse(json), html = '';
	for (var i = 0; i < data.rows.length; i++) {
		var row = data.rows[i];
		html += '<tr><td><input type="checkbox" name="ids" value="' + row.ID + '"></td>';
		for (var c = 0; c < columns.length; c++) {
			var v = row[columns[c]];
			html += '<td>' + (v == null ? '' : (columns[c] == 'EDIT' ? v : String(v).replace(/&/g, '&amp;').replace(/</g, '&lt;'))) + '</td>';
		}
		html += '</tr>';
	}
	table.tBodies[0].innerHTML = html;
}
function checked() {
	var ids = [], boxes = document.getElementsByName('ids');
	for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) ids.push(boxes[i].value);
	return ids;
}
