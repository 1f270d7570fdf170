/*
 * Drives the ConnectionDesignAction entry points through their Struts mappings: group and
 * interface pages, saving and deleting interfaces, parameter forms, lists, reordering and filling
 * parameters from an SAP function. run executes through a proxy, checks for "success" and the
 * forwarded JSP, and hands back the action so its getters can be checked. call returns the raw
 * body for JSON and "ok"/"error" answers. Effects are checked by reading rows back through the
 * design DAO.
 */
package com.galnovan.connection.action;

import com.galnovan.connection.ConnectionTestCase;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.opensymphony.xwork2.ActionProxy;

import java.util.List;

import net.sf.json.JSONObject;

public class ConnectionDesignActionTest extends ConnectionTestCase {

	private ConnectionDesignAction run(String uri, String view, String... params) throws Exception {
		ActionProxy proxy = proxy(uri, params);
		assertEquals("success", proxy.execute());
		// A view name such as "index" maps to /WEB-INF/jsp/connection/index.jsp.
		assertEquals("/WEB-INF/jsp/connection/" + view + ".jsp", response.getForwardedUrl());
		return (ConnectionDesignAction) proxy.getAction();
	}

	private List<SysConnParams> params(int pid, String inorout) {
		// The tests assert on list positions, so they rely on this list coming back in display
		// order.
		return design().getConnectionDesignDAO().getConnParamsList(inorout, pid);
	}

	public void testIndex() throws Exception {
		run("/connectionDesign_index.action", "index");
	}

	public void testGroupTreeAndFullTree() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_TREE", null);
		// The group tree for pid 0 must contain the default group node; the full tree must contain
		// the interface saved above.
		assertTrue(call("/connectionDesign_showGroupJson.action", "pid", "0").contains("\"text\":\"默认分组\""));
		String json = call("/connectionDesign_showJson.action", "pid", "0");
		assertTrue(json.contains("\"uuid\":\"" + model.getUuid() + "\""));
	}

	public void testShowlist() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_LIST", null);
		ConnectionDesignAction action = run("/connectionDesign_showlist.action", "showlist", "groupid", "1");
		boolean found = false;
		for (SysConnBaseinfo m : action.getList()) {
			// The OR keeps found true once any row in the list matches.
			found |= m.getUuid().equals(model.getUuid());
		}
		assertTrue(found);
	}

	public void testAddDefaultsAndEdit() throws Exception {
		// add with only groupid fills defaults: type sap, status 1, the given group and its group
		// name.
		ConnectionDesignAction action = run("/connectionDesign_add.action", "add", "groupid", "1");
		assertEquals("默认分组", action.getGroupname());
		assertEquals("sap", action.getModel().getInType());
		assertEquals(1, action.getModel().getStatus());
		assertEquals(1, action.getModel().getGroupId());
		SysConnBaseinfo model = newInterface("webservice", "Z_EDIT", "http://localhost/x?wsdl");
		action = run("/connectionDesign_edit.action", "edit", "id", "" + model.getId());
		assertEquals("Z_EDIT", action.getModel().getInName());
		assertEquals("默认分组", action.getGroupname());
	}

	public void testSaveNewThenUpdate() throws Exception {
		// Without model.id, save inserts; the new row is then found by name among group 1's
		// interfaces.
		assertEquals("success", call("/connectionDesign_save.action", "model.groupId", "1", "model.inType", "sap", "model.inName", "Z_SAVE"));
		SysConnBaseinfo saved = null;
		for (SysConnBaseinfo m : design().showList(1L)) {
			if ("Z_SAVE".equals(m.getInName())) {
				saved = m;
			}
		}
		assertTrue(saved.getId() > 0);
		// The saved uuid is 32 lowercase hex characters.
		assertTrue(saved.getUuid().matches("[0-9a-f]{32}"));
		// Sending the existing id and uuid makes save update that row in place, renaming it
		// Z_SAVED.
		assertEquals("success", call("/connectionDesign_save.action", "model.id", "" + saved.getId(), "model.uuid", saved.getUuid(),
				"model.groupId", "1", "model.inType", "sap", "model.inName", "Z_SAVED"));
		assertEquals("Z_SAVED", design().getConnectionDesignDAO().getModel(saved.getUuid()).getInName());
		// save with no parameters at all answers "error".
		assertEquals("error", call("/connectionDesign_save.action"));
	}

	public void testDeleteTakesParametersWithIt() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_DEL", null);
		// Parameters nest by pid: F1's pid is HEAD's id, so delete must remove the grandchild rows
		// as well as the direct ones.
		SysConnParams head = newParam(model.getId(), "input", "HEAD", "STRUCTURE", null);
		newParam(head.getId(), "input", "F1", "CHAR", "${F1}");
		newParam(model.getId(), "output", "OUT", "CHAR", null);
		assertEquals("success", call("/connectionDesign_delete.action", "id", "" + model.getId()));
		assertNull(design().getConnectionDesignDAO().getModel(model.getId()));
		assertTrue(design().getConnectionDesignDAO().getConnParamsAllList(model.getId()).isEmpty());
		assertTrue(design().getConnectionDesignDAO().getConnParamsAllList(head.getId()).isEmpty());
		// A second delete of the same id answers "error".
		assertEquals("error", call("/connectionDesign_delete.action", "id", "" + model.getId()));
	}

	public void testParameterPages() throws Exception {
		// Only the forward to each view is checked; pid 1 need not have any parameters.
		run("/connectionDesign_paramIndex.action", "paramIndex", "pid", "1", "inorout", "input");
		run("/connectionDesign_inputIndex.action", "inputIndex", "pid", "1", "inorout", "input");
		run("/connectionDesign_outputIndex.action", "outputIndex", "pid", "1", "inorout", "output");
	}

	public void testShowParamsJsonInOrder() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_JSON", null);
		newParam(model.getId(), "input", "A", "CHAR", "${A}");
		newParam(model.getId(), "input", "B", "NUM", "${B}");
		newParam(model.getId(), "output", "C", "CHAR", null);
		// Only the input side is counted, so total is 2 of the 3 rows. The rows use upper-case
		// column keys such as NAME.
		JSONObject json = JSONObject.fromObject(call("/connectionDesign_showParamsJSON.action", "pid", "" + model.getId(), "inorout", "input"));
		assertEquals(2, json.getInt("total"));
		assertEquals("A", json.getJSONArray("rows").getJSONObject(0).getString("NAME"));
		assertEquals("B", json.getJSONArray("rows").getJSONObject(1).getString("NAME"));
	}

	public void testParameterForms() throws Exception {
		// addPage presets pid from the request and type "string".
		ConnectionDesignAction action = run("/connectionDesign_addPage.action", "addPage", "pid", "5", "inorout", "input");
		assertEquals(5, action.getParam().getPid());
		assertEquals("string", action.getParam().getType());
		action = run("/connectionDesign_outputPage.action", "outputPage", "pid", "5", "inorout", "output");
		assertEquals("output", action.getParam().getInorout());
		SysConnBaseinfo model = newInterface("sap", "Z_FORM", null);
		SysConnParams param = newParam(model.getId(), "input", "A", "CHAR", "${A}");
		// editPage loads both the parameter and the interface it belongs to.
		action = run("/connectionDesign_editPage.action", "editPage", "id", "" + param.getId(), "pid", "" + model.getId());
		assertEquals("A", action.getParam().getName());
		assertEquals("Z_FORM", action.getModel().getInName());
	}

	public void testParamSaveSortsNewOnesLast() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_PSAVE", null);
		newParam(model.getId(), "input", "A", "CHAR", "${A}");
		// The new parameter Z gets an order index above A's, so it lists second.
		assertEquals("success", call("/connectionDesign_paramSave.action", "param.pid", "" + model.getId(), "param.inorout", "input",
				"param.name", "Z", "param.type", "CHAR"));
		List<SysConnParams> list = params(model.getId(), "input");
		assertEquals("Z", list.get(1).getName());
		assertTrue(list.get(1).getOrderIndex() > list.get(0).getOrderIndex());
		// paramSave with no fields answers "error".
		assertEquals("error", call("/connectionDesign_paramSave.action"));
	}

	public void testParamDelOfSeveralIds() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_PDEL", null);
		SysConnParams a = newParam(model.getId(), "input", "A", "CHAR", null);
		SysConnParams b = newParam(model.getId(), "input", "B", "CHAR", null);
		newParam(model.getId(), "input", "C", "CHAR", null);
		// ids is a comma-separated list; removing A and B leaves only C.
		assertEquals("ok", call("/connectionDesign_paramDel.action", "ids", a.getId() + "," + b.getId()));
		List<SysConnParams> list = params(model.getId(), "input");
		assertEquals(1, list.size());
		assertEquals("C", list.get(0).getName());
	}

	public void testMoveSwapsOnlyWithNeighbourOfSameInterfaceAndSide() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_MOVE", null);
		SysConnParams a = newParam(model.getId(), "input", "A", "CHAR", null);
		newParam(model.getId(), "output", "X", "CHAR", null);
		// X (output side) and Y (another interface) are saved between A and B, so their order
		// indexes sit between A's and B's and a move must skip them. Inputs [A, B]: moveUp B gives
		// [B, A]; a second moveUp keeps B first; moveDown gives [A, B], with A back at its own
		// index.
		newParam(newInterface("sap", "Z_OTHER", null).getId(), "input", "Y", "CHAR", null);
		SysConnParams b = newParam(model.getId(), "input", "B", "CHAR", null);
		String[] args = { "id", "" + b.getId(), "pid", "" + model.getId(), "inorout", "input" };
		assertEquals("ok", call("/connectionDesign_moveUp.action", args));
		assertEquals("B", params(model.getId(), "input").get(0).getName());
		assertEquals("ok", call("/connectionDesign_moveUp.action", args));
		assertEquals("B", params(model.getId(), "input").get(0).getName());
		assertEquals("ok", call("/connectionDesign_moveDown.action", args));
		assertEquals("A", params(model.getId(), "input").get(0).getName());
		assertEquals(a.getOrderIndex(), params(model.getId(), "input").get(0).getOrderIndex());
	}

	public void testSetParamTypeFillsFromSapFunction() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_ORDER_ECHO", null);
		// setParamType stores the function's parameters for the given side. Structure and table
		// parameters get child rows whose pid is the parent parameter's id.
		assertEquals("ok", call("/connectionDesign_setParamType.action", "id", "" + model.getId(), "inorout", "input"));
		assertEquals("ok", call("/connectionDesign_setParamType.action", "id", "" + model.getId(), "inorout", "output"));
		List<SysConnParams> in = params(model.getId(), "input");
		// HEADER, at index 4, is a STRUCTURE holding COMPANY and AMOUNT. ITEMS, at index 5, holds
		// MATERIAL, MENGE and DELIVERY. The output side lists ITEMS first.
		assertEquals("[CUSTOMER, QUANTITY, PRICE, ORDER_DATE, HEADER, ITEMS]", names(in));
		assertEquals("STRUCTURE", in.get(4).getType());
		assertEquals("[COMPANY, AMOUNT]", names(params(in.get(4).getId(), "input")));
		assertEquals("[MATERIAL, MENGE, DELIVERY]", names(params(in.get(5).getId(), "input")));
		List<SysConnParams> out = params(model.getId(), "output");
		assertEquals("[ITEMS, CUSTOMER, QUANTITY, PRICE, ORDER_DATE, HEADER]", names(out));
		// Generated inputs get a source of ${NAME}, e.g. ${CUSTOMER}.
		assertEquals("${CUSTOMER}", in.get(0).getSource());
	}

	/**
	 * Builds the same "[A, B]" text as List.toString, so whole name lists compare as one string.
	 */
	private String names(List<SysConnParams> list) {
		StringBuilder sb = new StringBuilder();
		for (SysConnParams p : list) {
			sb.append(sb.length() == 0 ? "" : ", ").append(p.getName());
		}
		return "[" + sb + "]";
	}

	public void testTriggerIndex() throws Exception {
		SysConnBaseinfo model = newInterface("sap", "Z_TRIGGER", null);
		// triggerPath holds TestTrigger's class name. The page then shows the description and
		// status that TestTrigger's constructor sets.
		model.setTriggerPath(TestTrigger.class.getName());
		design().saveBaseInfo(model);
		ConnectionDesignAction action = run("/connectionDesign_triggerIndex.action", "triggerIndex", "id", "" + model.getId());
		assertEquals("测试触发器", action.getDescription());
		assertEquals("已生效", action.getStatus());
	}
}
