package com.didi.casper.core.loader.ninetysixpzxnz

import com.didi.casper.core.config.CACasperCacheConfig
import java.io.File

/**
 * Casper磁盘缓存
 */
interface CALoaderDiskCacheProtocol {
    fun isExistJS(key: String): Boolean
    fun get(key: String): String?
    suspend fun save(key: String, fileData: ByteArray?): File?
    fun remove(key: String)
    suspend fun clear()
    suspend fun removeExpiredData()
    fun size(): Int
    var config: CACasperCacheConfig
}
