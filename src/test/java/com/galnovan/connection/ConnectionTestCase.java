/*
 * Gives the action tests a base that boots Struts with the Spring context through
 * StrutsSpringTestCase. prepare builds a fresh mock request as user admin from flat name/value
 * pairs. call then runs the action and returns the response body, while proxy returns the
 * ActionProxy for later inspection. newInterface and newParam save rows through the
 * connectionDesignService bean, which the tests read back by id.
 */
package com.galnovan.connection;

import com.galnovan.connection.model.SysConnBaseinfo;
import com.galnovan.connection.model.SysConnParams;
import com.galnovan.connection.service.ConnectionDesignService;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

import org.apache.struts2.StrutsSpringTestCase;

/**
 * Actions as Struts and Spring join them, on an in-memory H2, for the signed-in user admin.
 */
public abstract class ConnectionTestCase extends StrutsSpringTestCase {

	/**
	 * params must come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
	 * the last name.
	 */
	protected void prepare(String... params) throws Exception {
		// a new request starts with no value stack, as it does in the container
		ActionContext.setContext(null);
		// Recreates the mock request and response, so parameters and output from an earlier call
		// do not carry over.
		initServletMockObjects();
		request.setRemoteUser("admin");
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
	}

	protected String call(String uri, String... params) throws Exception {
		prepare(params);
		// executeAction returns what the action wrote to the response, e.g. "ok" or a JSON string.
		return executeAction(uri);
	}

	protected ActionProxy proxy(String uri, String... params) throws Exception {
		prepare(params);
		return getActionProxy(uri);
	}

	protected ConnectionDesignService design() {
		return (ConnectionDesignService) applicationContext.getBean("connectionDesignService");
	}

	/**
	 * Group 1 and status 1 are fixed; callers read the id and uuid from the returned object after
	 * saveBaseInfo.
	 */
	protected SysConnBaseinfo newInterface(String type, String name, String address) {
		SysConnBaseinfo model = new SysConnBaseinfo();
		model.setGroupId(1);
		model.setInType(type);
		model.setInName(name);
		model.setInAddress(address);
		model.setStatus(1);
		design().saveBaseInfo(model);
		return model;
	}

	protected SysConnParams newParam(int pid, String inorout, String name, String type, String source) {
		SysConnParams param = new SysConnParams();
		param.setPid(pid);
		param.setInorout(inorout);
		param.setName(name);
		// The title simply repeats the name.
		param.setTitle(name);
		param.setType(type);
		param.setSource(source);
		design().saveParamModel(param);
		return param;
	}
}
