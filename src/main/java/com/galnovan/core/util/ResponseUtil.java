/*
 * Writes a string to the current Struts response as UTF-8 HTML or UTF-8 plain text. It needs an
 * active request, because the response comes from ServletActionContext.
 */
package com.galnovan.core.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * 向当前Struts响应写出文本
 */
public class ResponseUtil {

	public static void write(String text) {
		print("text/html;charset=UTF-8", text);
	}

	public static void writeTextUTF8(String text) {
		print("text/plain;charset=UTF-8", text);
	}

	private static void print(String contentType, String text) {
		HttpServletResponse response = ServletActionContext.getResponse();
		// The content type is set before getWriter so the UTF-8 charset applies to the writer.
		response.setContentType(contentType);
		try {
			response.getWriter().print(text);
			response.getWriter().flush();
		} catch (IOException e) {
			// A failed write is only printed, and the caller is never told.
			e.printStackTrace(System.err);
		}
	}
}
