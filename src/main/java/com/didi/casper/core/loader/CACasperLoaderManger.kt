/*
 * Turns a script URL into a local file, using cached copies first and downloading only on a miss.
 * loadJS checks the global cache switch. With caching on, it looks up the cache, downloads on a
 * miss, then looks up the cache again, so the file it returns comes from that second lookup.
 * downloadJS runs the download and the save-and-unzip step as a Result chain and reports each
 * outcome as a monitoring event.
 */
package com.didi.casper.core.loader

import com.didi.casper.core.base.protocol.CACasperLogger
import com.didi.casper.core.base.util.FileUtil
import com.didi.casper.core.config.GlobalConfig
import com.didi.casper.core.loader.cache.CardCache
import com.didi.casper.core.network.download.download
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object CACasperLoaderManger {

    suspend fun loadJS(url: String?, trackParams: Map<String, Any?>? = null): File? {
        if (url.isNullOrEmpty()) return null
        // With caching disabled, the downloaded file is returned directly and no cache lookup
        // happens.
        if (!GlobalConfig.getConfig().getCacheConfig().isEnable()) {
            return downloadJS(url, trackParams)
        }
        var file = getJSFromCache(url, trackParams)
        if (!FileUtil.isExist(file)) {
            // The getFromCache lambda makes downloadJS look up the cache once more before
            // downloading, so a copy already present skips the network call.
            downloadJS(url, trackParams, getFromCache = {
                getJSFromCache(url, trackParams)
            })
            // The download's return value is dropped, and the result relies on saveAndUnzip
            // leaving a path that getJSFromCache finds. Otherwise loadJS returns null.
            file = getJSFromCache(url, trackParams)
        }
        return file
    }

    /**
     * The memory path is checked before the disk path, and a path counts only if it exists on the
     * file system. Hits return early, so only a miss reaches the logged event, which carries type
     * 0.
     */
    private fun getJSFromCache(url: String, trackParams: Map<String, Any?>? = null): File? {
        val params = mutableMapOf<String, Any?>().apply {
            putAll(trackParams ?: emptyMap())
            put("type", 0)
        }
        CardCache.getMemoryPath(url)?.let {
            if (FileUtil.isPathExist(it)) {
                params["cache_type"] = "memory"
                params["type"] = 1
                return File(it)
            }
        }
        CardCache.getDiskPath(url)?.let {
            if (FileUtil.isPathExist(it)) {
                params["cache_type"] = "disk"
                params["type"] = 1
                // A disk hit is handed back to CardCache.saveDiskPath before it is returned.
                CardCache.saveDiskPath(url, it)
                return File(it)
            }
        }
        CACasperLogger.onCAEvent(
            eventId = "tech_casper_monitor_download_cache",
            params = params
        )
        return null
    }

    private suspend fun downloadJS(
        url: String,
        trackParams: Map<String, Any?>? = null,
        getFromCache: (() -> File?)? = null
    ): File? {
        getFromCache?.invoke()?.let { return it }
        val startTime = System.currentTimeMillis()
        // The blocking download runs on the IO dispatcher, and any failure comes back inside the
        // Result rather than being thrown.
        val response = withContext(Dispatchers.IO) {
            download(url)
        }
        response.onSuccess {
            CACasperLogger.onCAEvent(
                eventId = "tech_casper_monitor_file_download_result",
                params = mutableMapOf<String, Any?>().apply {
                    putAll(trackParams ?: emptyMap())
                    put("type", 1)
                    // card_size is the byte count of the body, or 0 when bytes() returns null.
                    put("card_size", it.bytes()?.size ?: 0)
                    put("duration", System.currentTimeMillis() - startTime)
                }
            )
        }
        // A failed download is reported and yields no file; anything thrown after that counts as a convert error
        return response.recoverCatching {
            CACasperLogger.reportError(
                Throwable("download error: ${it.message}")
            )
            CACasperLogger.onCAEvent(
                eventId = "tech_casper_monitor_file_download_result",
                params = mutableMapOf<String, Any?>().apply {
                    putAll(trackParams ?: emptyMap())
                    put("type", 0)
                    put("error_message", it.message)
                }
            )
            null
        }.mapCatching { responseInfo ->
            if (responseInfo == null) return@mapCatching null
            val saveStartTime = System.currentTimeMillis()
            // Exceptions from saving or unzipping become failures, handled in onFailure below.
            val file = CardCache.saveAndUnzip(url, responseInfo.bytes())
            CACasperLogger.onCAEvent(
                eventId = "tech_casper_monitor_unzip_result",
                params = mutableMapOf<String, Any?>().apply {
                    putAll(trackParams ?: emptyMap())
                    put("type", 1)
                    put("duration", System.currentTimeMillis() - saveStartTime)
                }
            )
            file
        }.onFailure { t ->
            CACasperLogger.reportError(
                Throwable("convert error: ${t.message}")
            )
            // After this report, getOrNull turns any failure into a null result.
            CACasperLogger.onCAEvent(
                eventId = "tech_casper_monitor_unzip_result",
                params = mutableMapOf<String, Any?>().apply {
                    putAll(trackParams ?: emptyMap())
                    put("type", 0)
                    put("error_message", t.message)
                }
            )
        }.getOrNull()
    }
}
