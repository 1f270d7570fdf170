/*
 * Reads the whole body of a URL with a GET through the JDK URLConnection and returns it as a
 * string; it accepts any scheme the JDK can open.
 */
package com.galnovan.connection.bridge.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 以GET方式访问http或https地址，返回页面文本
 */
public class SslUtils {

	public String getRequest(String url, int timeout) throws IOException {
		URLConnection conn = new URL(url).openConnection();
		// One timeout in milliseconds bounds both the connect and each read, and running past it
		// ends the call with an IOException.
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
