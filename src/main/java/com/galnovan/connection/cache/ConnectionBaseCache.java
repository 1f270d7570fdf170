/*
 * Holds one process-wide BaseCache that maps a configuration uuid to that configuration's own
 * BaseCache. ConnectionCacheManager reads and registers those per-uuid caches through
 * getInstance(), and instanceReload empties the whole map.
 */
package com.galnovan.connection.cache;

import com.galnovan.core.cache.BaseCache;
import com.galnovan.core.cache.CacheObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionBaseCache implements CacheObject {
	private static final Logger logger = LoggerFactory.getLogger(ConnectionBaseCache.class);
	private BaseCache connectionBaseCache;
	/**
	 * volatile so the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile ConnectionBaseCache instance;
	private static Object lock = new Object();

	public ConnectionBaseCache() {
		super();
		connectionBaseCache = new BaseCache("connectionBaseCache", 86400);// 初始化Connection模块缓存对象
	}

	public static ConnectionBaseCache getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ConnectionBaseCache();
				}
			}
		}
		return instance;
	}

	public void putCache(String uuid, BaseCache cache) {
		connectionBaseCache.put(uuid, cache);// 放入对象
	}

	/**
	 * Returns null both when the uuid has no cache and when the lookup throws; the exception is
	 * only printed.
	 */
	public BaseCache getCache(String uuid) {
		BaseCache model = null;
		try {
			model = (BaseCache) connectionBaseCache.get(uuid);
		} catch (Exception e) {
			e.printStackTrace();// 处理异常
		}
		return model;// 返回对象
	}

	public void removeAll() {
		connectionBaseCache.removeAll();
	}

	@Override
	public void instanceReload() {
		getInstance().removeAll();
		System.out.println("刷新【数据集成平台基础信息设置】缓存......................................OK");
	}

}
