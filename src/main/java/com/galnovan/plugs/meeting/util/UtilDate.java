/*
 * Formats a date as yyyy-MM-dd HH:mm:ss on a 24-hour clock, creating a new formatter on each call
 * because SimpleDateFormat keeps mutable state.
 */
package com.galnovan.plugs.meeting.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilDate {

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String datetimeFormat2(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
