package com.galnovan.stubs.webservice;

import java.math.BigDecimal;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for an outside system's SOAP web service: a JAX-WS class published with CXF on this
 * machine. Its operation add answers the sum of its two arguments.
 * Start: main with the port as its argument (default 9000); the WSDL is then at
 * http://localhost:PORT/calculator?wsdl
 */
@WebService(serviceName = "CalculatorService")
public class CalculatorService {

	@WebMethod
	public String add(@WebParam(name = "a") String a, @WebParam(name = "b") String b) {
		return new BigDecimal(a.trim()).add(new BigDecimal(b.trim())).toPlainString();
	}

	public static Endpoint publish(int port) {
		return Endpoint.publish("http://localhost:" + port + "/calculator", new CalculatorService());
	}

	public static void main(String[] args) throws InterruptedException {
		publish(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
		System.out.println("WSDL: http://localhost:" + (args.length > 0 ? args[0] : "9000") + "/calculator?wsdl");
		Thread.currentThread().join();
	}
}
