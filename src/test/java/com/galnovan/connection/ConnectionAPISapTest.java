/*
 * Tests the public API against a SAP interface. Each test gets a fresh interface whose input and
 * output parameters are filled from the function, calls it through ConnectionAPI.getList or
 * ConnectionRuntimeService.execute, and checks results, run logs, cache use, triggers and error
 * messages.
 */
package com.galnovan.connection;

import com.galnovan.connection.action.TestTrigger;
import com.galnovan.connection.cache.ConnectionBaseCache;
import com.galnovan.connection.cache.ConnectionCacheManager;
import com.galnovan.connection.dao.ConnectionDesignDAO;
import com.galnovan.connection.dao.ConnectionRuntimeDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.model.SysConnRuLog;
import com.galnovan.connection.service.ConnectionRuntimeService;
import com.galnovan.core.mq.util.MessageQueueUtil;
import com.galnovan.plugs.meeting.util.UtilDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

/**
 * Public calls on a sap interface, against the stand-in function Z_ORDER_ECHO.
 */
public class ConnectionAPISapTest extends ConnectionTestCase {

	private SysConnBaseinfo model;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// The uuid drives the ConnectionAPI calls, and the id drives the design and runtime calls.
		model = newInterface("sap", "Z_ORDER_ECHO", null);
		design().setParamsType("input", model.getId());
		design().setParamsType("output", model.getId());
		// Reading the tip queue empties it, so later assertions on messages see only text from
		// this test.
		MessageQueueUtil.getInstance().getMessageForCurrentUserStr(MessageQueueUtil.MSG_TYPE_TIP);
	}

	private ConnectionDesignDAO dao() {
		return design().getConnectionDesignDAO();
	}

	private ConnectionRuntimeService runtime() {
		return (ConnectionRuntimeService) applicationContext.getBean("connectionRuntimeService");
	}

	/**
	 * pid is the interface id for top-level inputs or a structure parameter's id for its fields;
	 * the helper returns null when no input has that name.
	 */
	private SysConnParams param(int pid, String name) {
		for (SysConnParams p : dao().getConnParamsList("input", pid)) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * With nestedHeader true, COMPANY and AMOUNT go inside a HEADER map; with false they go at the
	 * top level of the same map, so the structure must be filled from there. ITEMS always holds
	 * two rows, with materials M1 and M2.
	 */
	private HashMap input(boolean nestedHeader) {
		HashMap hash = new HashMap();
		hash.put("CUSTOMER", "ACME");
		hash.put("QUANTITY", "3");
		hash.put("PRICE", "2.5");
		hash.put("ORDER_DATE", "2026-12-01");
		HashMap header = nestedHeader ? new HashMap() : hash;
		header.put("COMPANY", "C100");
		header.put("AMOUNT", "12345678.91");
		if (nestedHeader) {
			hash.put("HEADER", header);
		}
		List<HashMap> items = new ArrayList<HashMap>();
		for (String material : new String[] { "M1", "M2" }) {
			HashMap row = new HashMap();
			row.put("MATERIAL", material);
			row.put("MENGE", "4");
			row.put("DELIVERY", "2026-12-24");
			items.add(row);
		}
		hash.put("ITEMS", items);
		return hash;
	}

	private List<SysConnRuLog> logs() {
		ConnectionRuntimeDAO dao = runtime().getConnectionRuntimeDAO();
		// Covers every run up to one second from now, and the tests treat element 0 as the latest
		// run.
		return dao.getLogList(model.getId(), new Date(0), new Date(System.currentTimeMillis() + 1000));
	}

	public void testGetListRunsSapFunction() throws Exception {
		List<HashMap> list = ConnectionAPI.getInstance().getList(model.getUuid(), input(true));
		// Three rows come back: the two ITEMS rows first, then one row holding the scalar and
		// HEADER outputs.
		assertEquals(3, list.size());
		assertEquals("M1", list.get(0).get("MATERIAL"));
		// Text inputs come back typed: MENGE as an Integer, PRICE and AMOUNT as BigDecimal, and
		// DELIVERY as a Date on the same day as the input.
		assertEquals(4, list.get(1).get("MENGE"));
		assertEquals("20261224", UtilDate.datetimeFormat2((Date) list.get(1).get("DELIVERY")).substring(0, 10).replace("-", ""));
		HashMap single = list.get(2);
		assertEquals("ACME", single.get("CUSTOMER"));
		assertEquals(3, single.get("QUANTITY"));
		assertEquals(new BigDecimal("2.5"), single.get("PRICE"));
		assertEquals("C100", single.get("COMPANY"));
		assertEquals(new BigDecimal("12345678.91"), single.get("AMOUNT"));
		SysConnRuLog log = logs().get(0);
		// Status 1 marks a successful run, and the run's inputs and outputs are stored against its
		// log.
		assertEquals(1, log.getStatus());
		assertTrue(runtime().getConnectionRuntimeDAO().getRuParamsList(log.getId(), "input").size() > 5);
		assertFalse(runtime().getConnectionRuntimeDAO().getRuParamsList(log.getId(), "output").isEmpty());
	}

	public void testStructureFromTopLevelValues() throws Exception {
		List<HashMap> list = ConnectionAPI.getInstance().getList(model.getUuid(), input(false));
		// A COMPANY given only at the top level still reaches the HEADER structure.
		assertEquals("C100", list.get(2).get("COMPANY"));
	}

	public void testRequiredFieldLeftEmptyStopsTheRun() throws Exception {
		// Marks the HEADER field COMPANY as required and then leaves it out: the call returns
		// null, queues the message for the user, and logs status 0 with the same text.
		SysConnParams company = param(param(model.getId(), "HEADER").getId(), "COMPANY");
		company.setIsCheck(1);
		dao().updateParam(company);
		HashMap hash = input(true);
		((HashMap) hash.get("HEADER")).remove("COMPANY");
		assertNull(ConnectionAPI.getInstance().getList(model.getUuid(), hash));
		assertEquals("公司代码[COMPANY]不允许为空", MessageQueueUtil.getInstance().getMessageForCurrentUserStr(MessageQueueUtil.MSG_TYPE_TIP));
		assertEquals(0, logs().get(0).getStatus());
		assertEquals("公司代码[COMPANY]不允许为空", logs().get(0).getLoginfo());
		// A required top-level field fails in the same way.
		SysConnParams customer = param(model.getId(), "CUSTOMER");
		customer.setIsCheck(1);
		dao().updateParam(customer);
		hash = input(true);
		hash.remove("CUSTOMER");
		assertNull(ConnectionAPI.getInstance().getList(model.getUuid(), hash));
		assertEquals("客户[CUSTOMER]不允许为空", logs().get(0).getLoginfo());
		hash.put("CUSTOMER", "ACME");
		((HashMap) hash.get("HEADER")).remove("AMOUNT");
		assertEquals(BigDecimal.ZERO, ConnectionAPI.getInstance().getList(model.getUuid(), hash).get(2).get("AMOUNT"));
	}

	public void testCacheHitAndReload() throws Exception {
		model.setIsCache(1);
		// Turns caching on with a time of 2 and saves it, so the runtime reads the new settings.
		model.setCacheTime(2);
		design().saveBaseInfo(model);
		List<HashMap> first = ConnectionAPI.getInstance().getList(model.getUuid(), input(true));
		// An equal input within the cache time returns the same list object, and the hit is still
		// logged, giving two logs.
		assertSame(first, ConnectionAPI.getInstance().getList(model.getUuid(), input(true)));
		assertEquals("已通过缓存设置，返回数据", logs().get(0).getLoginfo());
		assertEquals(2, logs().size());
		// Reloading the per-interface cache forces a fresh run, which leaves loginfo null.
		ConnectionCacheManager.getInstance(model.getUuid(), 2).instanceReload();
		List<HashMap> second = ConnectionAPI.getInstance().getList(model.getUuid(), input(true));
		assertNotSame(first, second);
		assertNull(logs().get(0).getLoginfo());
		// Reloading the base cache must also force a fresh run.
		ConnectionBaseCache.getInstance().instanceReload();
		assertNotSame(second, ConnectionAPI.getInstance().getList(model.getUuid(), input(true)));
		assertNull(logs().get(0).getLoginfo());
	}

	public void testCacheKeyTellsInputsApart() throws Exception {
		model.setIsCache(1);
		model.setCacheTime(2);
		design().saveBaseInfo(model);
		ConnectionAPI.getInstance().getList(model.getUuid(), input(true));
		HashMap hash = input(true);
		// QUANTITY 32 with PRICE .5 joins to the same text, 32.5, as the earlier 3 and 2.5, so a
		// key built by plain concatenation would hit the cache; 32 must come back instead.
		hash.put("QUANTITY", "32");
		hash.put("PRICE", ".5");
		assertEquals(32, ConnectionAPI.getInstance().getList(model.getUuid(), hash).get(2).get("QUANTITY"));
		hash = input(true);
		((HashMap) hash.get("HEADER")).put("COMPANY", "C200");
		assertEquals("C200", ConnectionAPI.getInstance().getList(model.getUuid(), hash).get(2).get("COMPANY"));
	}

	public void testTriggerReshapesInputAndOutput() throws Exception {
		// Saved so that runs go through the trigger class.
		model.setTriggerPath(TestTrigger.class.getName());
		design().saveBaseInfo(model);
		HashMap hash = input(true);
		List<HashMap> list = ConnectionAPI.getInstance().getList(model.getUuid(), hash);
		// The trigger turns QUANTITY 3 into 6 for the call while the caller's map keeps 3, and
		// adds TRIGGER to the first output row.
		assertEquals(6, list.get(2).get("QUANTITY"));
		assertEquals("3", hash.get("QUANTITY"));
		assertEquals("done", list.get(0).get("TRIGGER"));
		// Creating a factory for another interface must not change the description of the first
		// one.
		ConnectionFactory factory = ConnectionFactory.getInstance(model);
		ConnectionFactory.getInstance(newInterface("sap", "Z_OTHER", null));
		assertEquals("测试触发器", factory.getDiscription());
	}

	public void testExecuteWithConfiguredSources() throws Exception {
		HashMap values = input(true);
		for (SysConnParams p : dao().getConnParamsList("input", model.getId())) {
			// execute runs from stored sources, so each top-level text input becomes its
			// parameter's source, while HEADER and ITEMS, which are not strings, get null.
			p.setSource(values.get(p.getName()) instanceof String ? (String) values.get(p.getName()) : null);
			dao().updateParam(p);
		}
		SysConnParams header = param(model.getId(), "HEADER");
		for (SysConnParams p : dao().getConnParamsList("input", header.getId())) {
			// The HEADER fields get fixed sources: 1.5 for AMOUNT and C1 for the others.
			p.setSource(p.getName().equals("AMOUNT") ? "1.5" : "C1");
			dao().updateParam(p);
		}
		assertEquals("success", runtime().execute(model.getId()));
		SysConnParams company = param(header.getId(), "COMPANY");
		// A macro with no value leaves a required field empty and ends the run with the
		// required-field message.
		company.setSource("%NOT_GIVEN%");
		company.setIsCheck(1);
		dao().updateParam(company);
		assertEquals("公司代码[COMPANY]不允许为空", runtime().execute(model.getId()));
		company.setIsCheck(0);
		dao().updateParam(company);
		SysConnParams quantity = param(model.getId(), "QUANTITY");
		// A non-numeric QUANTITY source gives the format error message.
		quantity.setSource("four");
		dao().updateParam(quantity);
		assertEquals("数量[QUANTITY]参数格式异常", runtime().execute(model.getId()));
	}

	public void testExecuteUnknownFunction() throws Exception {
		// An interface for a function the SAP system lacks returns the not-found message.
		assertEquals("RFC函数未找到!", runtime().execute(newInterface("sap", "Z_NOT_THERE", null).getId()));
	}

	public void testRunLogWithinOneDay() throws Exception {
		ConnectionAPI.getInstance().getList(model.getUuid(), input(true));
		ConnectionAPI.getInstance().getList(model.getUuid(), input(false));
		String day = UtilDate.datetimeFormat2(new Date()).substring(0, 10);
		// Two successful runs today appear in today's summary counts.
		HashMap info = runtime().getExecuteInfo(model.getId(), day + " 00:00:00", day + " 23:59:59");
		assertEquals(2, info.get("SUM_NUM"));
		assertEquals(2, info.get("SUCCESS_NUM"));
		// The log JSON is an array with one object holding total and rows, and STATUS is shown as
		// text.
		JSONArray json = JSONArray.fromObject(runtime().getLogJSON(model.getId(), day + " 00:00:00", day + " 23:59:59"));
		assertEquals(2, json.getJSONObject(0).getInt("total"));
		assertEquals("成功", json.getJSONObject(0).getJSONArray("rows").getJSONObject(0).getString("STATUS"));
		// A past day with no runs counts 0.
		assertEquals(0, runtime().getExecuteInfo(model.getId(), "2000-01-01 00:00:00", "2000-01-01 23:59:59").get("SUM_NUM"));
		// Bounds without a time part give null.
		assertNull(runtime().getExecuteInfo(model.getId(), day, day));
	}
}
