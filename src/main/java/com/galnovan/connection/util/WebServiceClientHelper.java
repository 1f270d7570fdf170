package com.galnovan.connection.util;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.jaxws.endpoint.dynamic.JaxWsDynamicClientFactory;

public class WebServiceClientHelper {

	// 参数1 wsdl地址 参数2 连接服务的方法名称 后面都为连接服务方法的参数
	public static Object[] callService(String wsUrl, String method,
			Object... args) {
		// Any failure is printed and null is returned, so callers can tell an error from an empty
		// result.
		Object[] retVal = {};
		// 动态的连接方式
		JaxWsDynamicClientFactory dcf = JaxWsDynamicClientFactory.newInstance();
		// 设置wsdl的地址
		Client client = dcf.createClient(wsUrl);
		// 方式有很多 这里用动态方式
		try {
			retVal = client.invoke(method, args);
		} catch (Exception e) {
			e.printStackTrace();
			retVal = null;
		} finally {
			client.destroy();
		}
		return retVal;
	}
}
