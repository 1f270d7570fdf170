/*
 * Tests the bridge feature through its actions. The design actions keep a bridge's validate
 * address, login fields and result checks. The run actions render a login form, store a user's
 * entered values and later submit them automatically. setUp starts a loopback HTTP server once,
 * serving a fixed page on every path, and saves a fresh open bridge with GET fields user and pwd
 * and result checks absent and welcome. run keeps the latest proxy in a field, so action() returns
 * that action as whatever type the caller names. Stored logins are read back through the design
 * DAO by user id and bridge uuid.
 */
package com.galnovan.connection.bridge.action;

import com.galnovan.connection.ConnectionTestCase;
import com.galnovan.connection.bridge.dao.ConnectionBridgeDesignDAO;
import com.galnovan.connection.bridge.model.BridgeBaseinfo;
import com.galnovan.connection.bridge.model.BridgeOutParams;
import com.galnovan.connection.bridge.model.BridgeParams;
import com.galnovan.connection.bridge.model.BridgeUser;
import com.galnovan.connection.bridge.service.ConnectionBridgeDesignService;
import com.opensymphony.xwork2.ActionProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * Bridge design and use through the actions, against a target page served on loopback.
 */
public class ConnectionBridgeActionTest extends ConnectionTestCase {

	/**
	 * Static so the server is started once and shared by all test instances; its /login URL serves
	 * as every bridge's validate address.
	 */
	private static String target;
	private BridgeBaseinfo bridge;
	private ActionProxy proxy;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		if (target == null) {
			// Port 0 picks a free port, and a backlog of 0 uses the system default.
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) throws java.io.IOException {
					// The page contains "welcome" but not "absent". The tests expect only the
					// welcome check's URL as the to-address.
					byte[] body = "<html>welcome</html>".getBytes("UTF-8");
					// The exact body length is sent as the Content-Length before writing.
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
					exchange.close();
				}
			});
			server.start();
			target = "http://localhost:" + server.getAddress().getPort() + "/login";
		}
		// Every test starts with its own GET bridge; tests needing POST make another and assign
		// it.
		bridge = newBridge("GET");
	}

	private ConnectionBridgeDesignService service() {
		return (ConnectionBridgeDesignService) applicationContext.getBean("connectionBridgeDesignService");
	}

	private ConnectionBridgeDesignDAO dao() {
		return service().getConnectionBridgeDesignDAO();
	}

	private BridgeBaseinfo newBridge(String submitMode) {
		BridgeBaseinfo model = new BridgeBaseinfo();
		model.setValidateAddress(target);
		// Delay 1 comes back from runBridge as the string "1".
		model.setDelay(1);
		model.setStatus("开启");
		service().saveBaseInfo(model);
		for (String key : new String[] { "user", "pwd" }) {
			BridgeParams param = new BridgeParams();
			param.setUuid(model.getUuid());
			param.setParamName(key);
			param.setParamKey(key);
			param.setParamType("字符");
			param.setParamSurface("文本框");
			// The submit mode decides how a stored login is replayed: GET bridges answer
			// "autoget", POST bridges "autopost".
			param.setSubmitMode(submitMode);
			service().saveParamModel(param);
		}
		for (String key : new String[] { "absent", "welcome" }) {
			BridgeOutParams out = new BridgeOutParams();
			out.setUuid(model.getUuid());
			out.setParamName(key);
			out.setParamKey(key);
			// A result check's url is used as the to-address when its key is found on the page.
			out.setUrl("http://localhost/" + key);
			service().saveOutParamModel(out);
		}
		return model;
	}

	private String run(String uri, String... params) throws Exception {
		proxy = proxy(uri, params);
		return proxy.execute();
	}

	private <T> T action() {
		// Unchecked cast; a wrong type argument fails only where the result is used.
		return (T) proxy.getAction();
	}

	/**
	 * Posts the login form as the rendered page would, with the bridge uuid and userList entries
	 * for user and pwd. The pairs in more are appended, e.g. userList[0].userid.
	 */
	private String login(String user, String... more) throws Exception {
		String uuid = bridge.getUuid();
		String[] params = { "uuid", uuid, "userList[0].uuid", uuid, "userList[0].key", "user", "userList[0].value", user,
				"userList[1].uuid", uuid, "userList[1].key", "pwd", "userList[1].value", "secret" };
		List<String> all = new ArrayList<String>(Arrays.asList(params));
		all.addAll(Arrays.asList(more));
		return run("/connectionBridgeRun_loginBridge.action", all.toArray(new String[all.size()]));
	}

	public void testBridgeIndexFormSaveDelete() throws Exception {
		// A bridge saved with delay 2 appears last in the index list.
		assertEquals("success", call("/connectionBridgeDesign_save.action", "model.validateAddress", target, "model.delay", "2", "model.status", "开启"));
		assertEquals("success", run("/connectionBridgeDesign_index.action"));
		assertEquals("/WEB-INF/jsp/bridge/index.jsp", response.getForwardedUrl());
		List<BridgeBaseinfo> list = this.<ConnectionBridgeDesignAction> action().getList();
		assertEquals(2, list.get(list.size() - 1).getDelay());
		assertEquals("success", run("/connectionBridgeDesign_add.action"));
		assertEquals("success", run("/connectionBridgeDesign_edit.action", "id", "" + bridge.getId()));
		assertEquals(bridge.getUuid(), this.<ConnectionBridgeDesignAction> action().getModel().getUuid());
		// Deleting a bridge also removes its login fields; deleting it again answers "error".
		assertEquals("success", call("/connectionBridgeDesign_delete.action", "id", "" + bridge.getId()));
		assertNull(dao().getModel(bridge.getId()));
		assertTrue(dao().getConnParamsList(bridge.getUuid()).isEmpty());
		assertEquals("error", call("/connectionBridgeDesign_delete.action", "id", "" + bridge.getId()));
	}

	public void testLoginFields() throws Exception {
		assertEquals("success", run("/connectionBridgeDesign_inputIndex.action", "id", "" + bridge.getId()));
		assertEquals(bridge.getUuid(), this.<ConnectionBridgeDesignAction> action().getModel().getUuid());
		assertEquals("success", run("/connectionBridgeDesign_paramIndex.action", "id", "" + bridge.getId()));
		assertEquals("success", run("/connectionBridgeDesign_addPage.action", "uuid", bridge.getUuid()));
		assertEquals(bridge.getUuid(), this.<ConnectionBridgeDesignAction> action().getParam().getUuid());
		// A second bridge is saved only to show that the field list counts this bridge's fields
		// alone: user, pwd and the new code, so 3.
		newBridge("GET");
		assertEquals("success", call("/connectionBridgeDesign_paramSave.action", "param.uuid", bridge.getUuid(), "param.paramKey", "code", "param.submitMode", "GET"));
		JSONObject json = JSONObject.fromObject(call("/connectionBridgeDesign_showParamsJSON.action", "uuid", bridge.getUuid()));
		assertEquals(3, json.getInt("total"));
		assertEquals("code", json.getJSONArray("rows").getJSONObject(2).getString("PARAM_KEY"));
		// Ids are taken once as [user, pwd, code]. moveUp pwd gives [pwd, user, code], moveDown
		// pwd restores it, and moveUp code gives [user, code, pwd]. Deleting the ids of user and
		// code then leaves only pwd.
		List<BridgeParams> params = dao().getConnParamsList(bridge.getUuid());
		assertEquals("success", run("/connectionBridgeDesign_editPage.action", "id", "" + params.get(0).getId()));
		assertEquals("user", this.<ConnectionBridgeDesignAction> action().getParam().getParamKey());
		assertEquals("ok", call("/connectionBridgeDesign_moveUp.action", "id", "" + params.get(1).getId()));
		assertEquals("pwd", dao().getConnParamsList(bridge.getUuid()).get(0).getParamKey());
		assertEquals("ok", call("/connectionBridgeDesign_moveDown.action", "id", "" + params.get(1).getId()));
		assertEquals("user", dao().getConnParamsList(bridge.getUuid()).get(0).getParamKey());
		assertEquals("ok", call("/connectionBridgeDesign_moveUp.action", "id", "" + params.get(2).getId()));
		assertEquals("code", dao().getConnParamsList(bridge.getUuid()).get(1).getParamKey());
		assertEquals("ok", call("/connectionBridgeDesign_paramDel.action", "ids", params.get(0).getId() + "," + params.get(2).getId()));
		assertEquals(1, dao().getConnParamsList(bridge.getUuid()).size());
	}

	public void testResultChecks() throws Exception {
		assertEquals("success", run("/connectionBridgeDesign_outputIndex.action", "id", "" + bridge.getId()));
		assertEquals("/WEB-INF/jsp/bridge/outputIndex.jsp", response.getForwardedUrl());
		assertEquals("success", run("/connectionBridgeDesign_outputPage.action", "uuid", bridge.getUuid()));
		assertEquals(bridge.getUuid(), this.<ConnectionBridgeDesignAction> action().getOutParam().getUuid());
		// Likewise for result checks: absent, welcome and the new more make 3 for this bridge.
		newBridge("GET");
		assertEquals("success", call("/connectionBridgeDesign_outparamSave.action", "outParam.uuid", bridge.getUuid(), "outParam.paramKey", "more", "outParam.url", "http://localhost/more"));
		JSONObject json = JSONObject.fromObject(call("/connectionBridgeDesign_showOutParamsJSON.action", "uuid", bridge.getUuid()));
		assertEquals(3, json.getInt("total"));
		List<BridgeOutParams> outs = dao().getConnOutParamsList(bridge.getUuid());
		assertEquals("success", run("/connectionBridgeDesign_editOutParam.action", "id", "" + outs.get(0).getId()));
		assertEquals("absent", this.<ConnectionBridgeDesignAction> action().getOutParam().getParamKey());
		// Ids are [absent, welcome, more]. moveUpout welcome puts it first, moveDownout puts it
		// back, and moveUpout more gives [absent, more, welcome]. Deleting more leaves 2.
		assertEquals("ok", call("/connectionBridgeDesign_moveUpout.action", "id", "" + outs.get(1).getId()));
		assertEquals("welcome", dao().getConnOutParamsList(bridge.getUuid()).get(0).getParamKey());
		assertEquals("ok", call("/connectionBridgeDesign_moveDownout.action", "id", "" + outs.get(1).getId()));
		assertEquals("ok", call("/connectionBridgeDesign_moveUpout.action", "id", "" + outs.get(2).getId()));
		assertEquals("more", dao().getConnOutParamsList(bridge.getUuid()).get(1).getParamKey());
		assertEquals("ok", call("/connectionBridgeDesign_outparamDel.action", "ids", "" + outs.get(2).getId()));
		assertEquals(2, dao().getConnOutParamsList(bridge.getUuid()).size());
	}

	public void testRunBridgeShowsFormThenLogsInAutomatically() throws Exception {
		// With no stored login, runBridge forwards to the login page, whose form has userList
		// fields for each login field.
		assertEquals("success", run("/connectionBridgeRun_runBridge.action", "uuid", bridge.getUuid()));
		assertEquals("/WEB-INF/jsp/bridge/login.jsp", response.getForwardedUrl());
		assertTrue(this.<ConnectionBridgeRunAction> action().getHtml().contains("name=\"userList[1].key\""));
		login("bob");
		// After a login, runBridge answers "autoget". The validate address carries the values as a
		// query string, the to-address comes from the welcome check, and the delay comes as text.
		assertEquals("autoget", run("/connectionBridgeRun_runBridge.action", "uuid", bridge.getUuid()));
		ConnectionBridgeRunAction action = action();
		assertEquals(target + "?user=bob&pwd=secret", action.getValidateAddress());
		assertEquals("http://localhost/welcome", action.getToAddress());
		assertEquals("1", action.getDelay());
	}

	public void testBlankFixedValueLeavesFieldToType() throws Exception {
		// A field with a blank fixed value and the password type renders as the third, visible
		// password input. Its markup-bearing name is HTML-escaped.
		call("/connectionBridgeDesign_paramSave.action", "param.uuid", bridge.getUuid(), "param.paramKey", "pin", "param.paramName", "<i>PIN</i>", "param.paramValue", "",
				"param.paramType", "密码", "param.paramSurface", "文本框", "param.submitMode", "GET");
		run("/connectionBridgeRun_runBridge.action", "uuid", bridge.getUuid());
		String html = this.<ConnectionBridgeRunAction> action().getHtml();
		assertTrue(html.contains("name=\"userList[2].value\" type=\"password\""));
		assertFalse(html.contains("<tr style=\"display:none;\">"));
		assertTrue(html.contains("<td>&lt;i&gt;PIN&lt;/i&gt;</td>"));
	}

	public void testClosedBridgeAnswersItsMessage() throws Exception {
		// Any status other than the open value makes runBridge answer "bridgenull" with the
		// not-open message.
		bridge.setStatus("关闭");
		service().saveBaseInfo(bridge);
		assertEquals("bridgenull", run("/connectionBridgeRun_runBridge.action", "uuid", bridge.getUuid()));
		assertEquals("该连接未开启", this.<ConnectionBridgeRunAction> action().getMsg());
	}

	public void testLoginBridgeSavesLoginForThreeMonthsAndPosts() throws Exception {
		// A POST bridge, plus an existing saved row for eve on it, checks that a login posted with
		// userid eve is still stored under the request user admin.
		bridge = newBridge("POST");
		BridgeUser other = new BridgeUser();
		other.setUuid(bridge.getUuid());
		other.setUserid("eve");
		other.setKey("user");
		dao().saveBridgeUser(other);
		assertEquals("autopost", login("bob", "userList[0].userid", "eve"));
		ConnectionBridgeRunAction action = action();
		// autopost replays the values as hidden inputs in the returned page.
		assertTrue(action.getHtml().contains("<input type=\"hidden\" name=\"user\" value=\"bob\">"));
		assertEquals("http://localhost/welcome", action.getToAddress());
		List<BridgeUser> saved = dao().getUser("admin", bridge.getUuid());
		assertEquals(2, saved.size());
		// 86400000 ms is one day; integer division truncates, so an end date about three months
		// ahead must fall between 88 and 92 days.
		long days = (saved.get(0).getEndDate().getTime() - System.currentTimeMillis()) / 86400000L;
		assertTrue(days >= 88 && days <= 92);
		// eve's own row is left untouched.
		assertEquals(1, dao().getUser("eve", bridge.getUuid()).size());
	}

	public void testResultCheckFallsBackToValidateAddress() throws Exception {
		// With every result check removed, the to-address falls back to the validate address with
		// the query. The & in "b&b" is encoded as %26.
		for (BridgeOutParams out : dao().getConnOutParamsList(bridge.getUuid())) {
			dao().deleteOutParam(out);
		}
		login("b&b");
		assertEquals(target + "?user=b%26b&pwd=secret", this.<ConnectionBridgeRunAction> action().getToAddress());
	}

	public void testExpiredOrMismatchedLoginIsForgotten() throws Exception {
		login("bob");
		List<BridgeUser> saved = dao().getUser("admin", bridge.getUuid());
		// An end date one second in the past makes runBridge show the form again and delete the
		// stored rows.
		saved.get(0).setEndDate(new Date(System.currentTimeMillis() - 1000));
		dao().saveBridgeUser(saved.get(0));
		assertEquals("success", run("/connectionBridgeRun_runBridge.action", "uuid", bridge.getUuid()));
		assertTrue(dao().getUser("admin", bridge.getUuid()).isEmpty());
		login("bob");
		saved = dao().getUser("admin", bridge.getUuid());
		// After a fresh login, a stored row whose key matches none of the bridge's fields also
		// makes the stored login be dropped and the form be shown.
		saved.get(1).setKey("other");
		dao().saveBridgeUser(saved.get(1));
		assertEquals("success", run("/connectionBridgeRun_runBridge.action", "uuid", bridge.getUuid()));
		assertTrue(dao().getUser("admin", bridge.getUuid()).isEmpty());
		assertNotNull(this.<ConnectionBridgeRunAction> action().getHtml());
	}

	public void testSimulationAndDologin() throws Exception {
		// simulation answers "login" with the form HTML even though no login is stored yet.
		assertEquals("login", run("/connectionBridgeRun_simulation.action", "uuid", bridge.getUuid()));
		assertTrue(this.<ConnectionBridgeRunAction> action().getHtml().contains("userList[0].value"));
		login("bob");
		// dologin on a stored login answers "error", re-renders the login page and leaves admin
		// with no stored rows.
		assertEquals("error", run("/connectionBridgeRun_dologin.action", "uuid", bridge.getUuid()));
		assertEquals("/WEB-INF/jsp/bridge/login.jsp", response.getForwardedUrl());
		assertTrue(this.<ConnectionBridgeRunAction> action().getHtml().contains("userList[0].value"));
		assertTrue(dao().getUser("admin", bridge.getUuid()).isEmpty());
	}

	public void testMyBridges() throws Exception {
		BridgeParams param = dao().getConnParamsList(bridge.getUuid()).get(0);
		// Markup in a field name checks that editMyBridge escapes it in the form.
		param.setParamName("<i>User</i>");
		dao().updateParam(param);
		login("bob");
		assertEquals("success", run("/connectionBridgeRun_loadMyBridges.action"));
		assertEquals(bridge.getUuid(), this.<ConnectionBridgeRunAction> action().getList().get(0).getUuid());
		assertEquals("success", run("/connectionBridgeRun_editMyBridge.action", "uuid", bridge.getUuid()));
		assertTrue(this.<ConnectionBridgeRunAction> action().getHtml().contains("value=\"bob\""));
		assertTrue(this.<ConnectionBridgeRunAction> action().getHtml().contains("&lt;i&gt;User&lt;/i&gt;"));
		BridgeUser user = dao().getUser("admin", bridge.getUuid()).get(0);
		// Posts an edit of admin's stored user row; the userid is the last element so it can be
		// swapped below.
		String[] row = { "userList[0].id", "" + user.getId(), "userList[0].uuid", bridge.getUuid(), "userList[0].key", "user",
				"userList[0].value", "alice", "userList[0].submitMode", "GET", "userList[0].endDate", "2099-01-01 00:00:00.0", "userList[0].userid", "admin" };
		assertEquals("success", call("/connectionBridgeRun_updateMyBridge.action", row));
		assertEquals("alice", dao().getUser("admin", bridge.getUuid()).get(0).getValue());
		row[row.length - 1] = "eve";
		// Changing the userid to another user answers "error", and the row stays admin's.
		assertEquals("error", call("/connectionBridgeRun_updateMyBridge.action", row));
		assertEquals("admin", dao().getUser("admin", bridge.getUuid()).get(0).getUserid());
		// deleteMyBridge removes all of admin's stored rows for this bridge.
		call("/connectionBridgeRun_deleteMyBridge.action", "uuid", bridge.getUuid());
		assertTrue(dao().getUser("admin", bridge.getUuid()).isEmpty());
	}
}
