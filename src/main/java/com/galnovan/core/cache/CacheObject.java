/*
 * Contract for caches that can be told to reload through instanceReload; what a reload clears is
 * up to each implementer.
 */
package com.galnovan.core.cache;

/**
 * 可重新加载的缓存
 */
public interface CacheObject {
	public void instanceReload();
}
