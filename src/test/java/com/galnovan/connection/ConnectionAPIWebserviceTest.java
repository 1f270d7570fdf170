/*
 * Runs a webservice interface end to end against the calculator SOAP service, which setUp
 * publishes on a free loopback port the first time it runs. Each setUp saves a fresh "add"
 * interface with string inputs a and b and output sum. The tests call it through ConnectionAPI or
 * ConnectionRuntimeService. They then read the call's log row and its logged input and output
 * values back through ConnectionRuntimeDAO.
 */
package com.galnovan.connection;

import com.galnovan.connection.dao.ConnectionRuntimeDAO;
import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.model.SysConnRuLog;
import com.galnovan.connection.model.SysConnRuParams;
import com.galnovan.connection.service.ConnectionRuntimeService;
import com.galnovan.core.mq.util.MessageQueueUtil;
import com.galnovan.stubs.webservice.CalculatorService;

import java.net.ServerSocket;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Public calls on a webservice interface, against the stand-in SOAP service published on loopback.
 */
public class ConnectionAPIWebserviceTest extends ConnectionTestCase {

	/**
	 * Static so it outlives the per-test instances JUnit 3 creates; null means the service has not
	 * been published yet.
	 */
	private static String wsdl;
	private SysConnBaseinfo model;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		if (wsdl == null) {
			// Port 0 lets the OS pick a free port. The socket is closed again so that the service
			// can bind that port.
			ServerSocket socket = new ServerSocket(0);
			int port = socket.getLocalPort();
			socket.close();
			CalculatorService.publish(port);
			wsdl = "http://localhost:" + port + "/calculator?wsdl";
		}
		model = newInterface("webservice", "add", wsdl);
		newParam(model.getId(), "input", "a", "string", "${a}");
		newParam(model.getId(), "input", "b", "string", "%b%");
		newParam(model.getId(), "output", "sum", "string", null);
		// Fetches and discards the current user's pending tip before each test, so a later tip
		// check compares against a message raised by that test.
		MessageQueueUtil.getInstance().getMessageForCurrentUserStr(MessageQueueUtil.MSG_TYPE_TIP);
	}

	private ConnectionRuntimeService runtime() {
		return (ConnectionRuntimeService) applicationContext.getBean("connectionRuntimeService");
	}

	private HashMap values(String a, String b) {
		HashMap hash = new HashMap();
		hash.put("a", a);
		hash.put("b", b);
		return hash;
	}

	public void testGetListCallsServiceAndLogs() throws Exception {
		// "2" and "3.5" go to the service as a and b; the single result row carries sum "5.5".
		List<HashMap> list = ConnectionAPI.getInstance().getList(model.getUuid(), values("2", "3.5"));
		assertEquals(1, list.size());
		assertEquals("5.5", list.get(0).get("sum"));
		ConnectionRuntimeDAO dao = runtime().getConnectionRuntimeDAO();
		// The window runs from the epoch to one second past now, so it covers the call just made;
		// status 1 marks it as successful.
		SysConnRuLog log = dao.getLogList(model.getId(), new Date(0), new Date(System.currentTimeMillis() + 1000)).get(0);
		assertEquals(1, log.getStatus());
		// Logged inputs come back in declaration order, a then b.
		List<SysConnRuParams> in = dao.getRuParamsList(log.getId(), "input");
		assertEquals("2", in.get(0).getValue());
		assertEquals("3.5", in.get(1).getValue());
		assertEquals("5.5", dao.getRuParamsList(log.getId(), "output").get(0).getValue());
	}

	public void testParameterWithoutSourceIsReported() throws Exception {
		// An input c with no source makes the call return no rows. It also posts a tip naming c[c]
		// and logs the call with status 0.
		newParam(model.getId(), "input", "c", "string", null);
		assertTrue(ConnectionAPI.getInstance().getList(model.getUuid(), values("1", "1")).isEmpty());
		assertEquals("c[c]参数不完整", MessageQueueUtil.getInstance().getMessageForCurrentUserStr(MessageQueueUtil.MSG_TYPE_TIP));
		ConnectionRuntimeDAO dao = runtime().getConnectionRuntimeDAO();
		assertEquals(0, dao.getLogList(model.getId(), new Date(0), new Date(System.currentTimeMillis() + 1000)).get(0).getStatus());
	}

	private void setSources(String a, String b) {
		// Gives input "a" the first value and every other input, here only "b", the second.
		for (SysConnParams p : design().getConnectionDesignDAO().getConnParamsList("input", model.getId())) {
			p.setSource(p.getName().equals("a") ? a : b);
			design().getConnectionDesignDAO().updateParam(p);
		}
	}

	public void testExecuteWithConfiguredSources() throws Exception {
		setSources("4", null);
		// A null source for b returns the message naming b[b]; "4" and "5" return "success"; the
		// non-numeric "four" returns the service-call failure message.
		assertEquals("b[b]参数不完整", runtime().execute(model.getId()));
		setSources("4", "5");
		assertEquals("success", runtime().execute(model.getId()));
		setSources("four", "5");
		assertEquals("add服务调用失败", runtime().execute(model.getId()));
	}
}
