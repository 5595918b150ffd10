package com.didi.casper.core.loader.cache

import com.didi.casper.core.config.GlobalConfig
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * The card scripts by url: their paths in memory, their files on disk, under the MD5 of the url.
 */
internal object CardCache {
    private var memory: CALoaderMemoryCache? = null
    private var disk: CALoaderDiskCache? = null

    @Synchronized
    private fun memory(): CALoaderMemoryCache =
        memory ?: CALoaderMemoryCache(GlobalConfig.getConfig().getCacheConfig()).also { memory = it }

    @Synchronized
    private fun disk(): CALoaderDiskCache =
        disk ?: CALoaderDiskCache(GlobalConfig.getConfig().getCacheConfig()).also { disk = it }

    private fun key(url: String): String =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())))

    fun getMemoryPath(url: String): String? = memory().get(key(url))

    fun getDiskPath(url: String): String? = disk().get(key(url))

    /** Whether the card's script is already kept, in memory or on disk. */
    fun isCached(cardName: String): Boolean = getMemoryPath(cardName) != null || getDiskPath(cardName) != null

    fun saveDiskPath(url: String, path: String) = memory().save(key(url), path)

    /** Keeps the downloaded card (zip or script) on disk and its path in memory. */
    suspend fun saveAndUnzip(url: String, bytes: ByteArray?): File? =
        disk().save(key(url), bytes)?.also { saveDiskPath(url, it.absolutePath) }
}
