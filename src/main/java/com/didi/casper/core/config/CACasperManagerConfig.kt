package com.didi.casper.core.config

/**
 * The settings Casper is started with.
 */
class CACasperManagerConfig(private val cacheConfig: CACasperCacheConfig) {
    fun getCacheConfig(): CACasperCacheConfig = cacheConfig
}
