/*
 * Keeps values in a concurrent map together with the time they were stored. A read of an entry
 * older than the configured seconds removes it and returns null, so entries expire lazily on read.
 */
package com.galnovan.core.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 带有效期的缓存，超过有效秒数的对象视为不存在
 */
public class BaseCache {
	private long seconds;
	private ConcurrentHashMap<Object, Object[]> entries = new ConcurrentHashMap<Object, Object[]>();

	public BaseCache(String name, int seconds) {
		this.seconds = seconds;
	}

	public void put(Object key, Object value) {
		entries.put(key, new Object[] { value, System.currentTimeMillis() });
	}

	public Object get(Object key) {
		Object[] entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		// The comparison is strict: with seconds = 2, an entry read 2000 ms after put is still
		// returned, and at 2001 ms it is dropped.
		if (System.currentTimeMillis() - (Long) entry[1] > seconds * 1000) {
			entries.remove(key);
			return null;
		}
		return entry[0];
	}

	public void removeAll() {
		entries.clear();
	}
}
