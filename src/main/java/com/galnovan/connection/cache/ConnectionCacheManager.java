/*
 * Gives each uuid a runtime key/value store. The constructor reuses the BaseCache registered under
 * that uuid in ConnectionBaseCache, or creates and registers one, so managers built for the same
 * uuid share the same entries. Callers store values with putInputParams and read List values back
 * with getOutputParams, which yields null for a missing or non-List entry.
 */
package com.galnovan.connection.cache;

import com.galnovan.core.cache.BaseCache;
import com.galnovan.core.cache.CacheObject;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection模块运行期缓存类
 */
public class ConnectionCacheManager implements CacheObject {
	private static final Logger logger = LoggerFactory.getLogger(ConnectionCacheManager.class);
	private BaseCache connectionCache;
	private static ConnectionCacheManager instance;
	private static Object lock = new Object();

	@SuppressWarnings("rawtypes")
	public ConnectionCacheManager(String uuid, int hour) {
		super();
		connectionCache = ConnectionBaseCache.getInstance().getCache(uuid);
		if (connectionCache == null) {
			// hour only matters here, on first creation: hour 2 gives 7200, and a later call with
			// a different hour keeps the existing cache.
			connectionCache = new BaseCache(uuid, hour * 3600);
			ConnectionBaseCache.getInstance().putCache(uuid, connectionCache);
		}
	}

	public static ConnectionCacheManager getInstance(String uuid, int hour) {
		// Builds a new manager on each call and overwrites the static field; entries are shared
		// through the per-uuid cache, not through this object.
		instance = new ConnectionCacheManager(uuid, hour);
		return instance;
	}

	public void putInputParams(String key, Object obj) {
		connectionCache.put(key, obj);
	}

	@SuppressWarnings("rawtypes")
	public List<HashMap> getOutputParams(String key) {
		List<HashMap> list = null;
		try {
			Object obj = connectionCache.get(key);
			if (obj != null && obj instanceof List) {
				list = (List<HashMap>) obj;
			}
		} catch (Exception e) {

		}
		return list;
	}

	@Override
	public void instanceReload() {
		connectionCache.removeAll();
	}

}
