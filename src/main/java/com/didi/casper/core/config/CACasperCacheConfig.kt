package com.didi.casper.core.config

import java.io.File

/**
 * How card files are cached: whether at all, in which folder, how many files and for how long on
 * disk, and how many paths in memory.
 */
class CACasperCacheConfig(
    private val dir: File,
    private val enable: Boolean = true,
    private val maxFiles: Int = 50,
    private val expireMillis: Long = 7L * 24 * 3600 * 1000,
    private val memorySize: Int = 20
) {
    fun isEnable(): Boolean = enable

    fun cacheDir(): String = dir.absolutePath

    fun maxFileCount(): Int = maxFiles

    fun expireTime(): Long = expireMillis

    fun memoryCacheSize(): Int = memorySize
}
