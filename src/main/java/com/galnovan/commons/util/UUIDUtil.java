/*
 * Builds random identifiers from a random UUID with its four hyphens removed, leaving 32 hex
 * digits.
 */
package com.galnovan.commons.util;

import java.util.UUID;

public class UUIDUtil {

	/**
	 * 32位十六进制的唯一标识
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
