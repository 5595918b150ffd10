/*
 * Holds key-to-string pairs in an LruCache, which evicts the least recently used entry once
 * memoryCacheSize() is exceeded; get also marks an entry as recently used.
 */
package com.didi.casper.core.loader.cache

import androidx.collection.LruCache
import com.didi.casper.core.loader.protocol.CALoaderMemoryCacheProtocol
import com.didi.casper.core.config.CACasperCacheConfig

/**
 *
 * 本地内存缓存
 *
 */
internal class CALoaderMemoryCache(
        override var config: CACasperCacheConfig
) : CALoaderMemoryCacheProtocol {

  /**
   * Capacity is read once here, so a later config change does not resize the cache.
   */
  private val cache = LruCache<String, String>(config.memoryCacheSize())

  override fun get(key: String): String? = cache.get(key)

  override fun save(key: String, value: String) {
    cache.put(key, value)
  }

  override fun remove(key: String) {
    cache.remove(key)
  }

  override fun clear() {
    cache.evictAll()
  }

  override fun size(): Int = cache.size()
}
