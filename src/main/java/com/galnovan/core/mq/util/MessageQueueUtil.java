/*
 * Holds pending tip messages per user in one shared map keyed by the current user id and the
 * message type. putAlertMsg appends to the current user's tip text, and
 * getMessageForCurrentUserStr takes it out, so each message is read once. Both methods are
 * synchronized because the map is shared across requests.
 */
package com.galnovan.core.mq.util;

import com.galnovan.core.organization.tools.UserContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户消息队列：报警信息作为提示消息排入当前用户的队列，读取时取走
 */
public class MessageQueueUtil {
	public static final String MSG_TYPE_TIP = "TIP";
	private static MessageQueueUtil instance = new MessageQueueUtil();
	private Map<String, StringBuffer> queue = new HashMap<String, StringBuffer>();

	public static MessageQueueUtil getInstance() {
		return instance;
	}

	public synchronized void putAlertMsg(String text) {
		String key = getKey(MSG_TYPE_TIP);
		if (queue.get(key) == null) {
			queue.put(key, new StringBuffer());
		}
		// Messages are joined with no separator: alerts "a" then "b" read back as "ab", and a
		// second read gives the empty string.
		queue.get(key).append(text);
	}

	public synchronized String getMessageForCurrentUserStr(String type) {
		StringBuffer text = queue.remove(getKey(type));
		return text == null ? "" : text.toString();
	}

	private String getKey(String type) {
		return UserContextUtil.getInstance().getCurrentUserId() + "|" + type;
	}
}
