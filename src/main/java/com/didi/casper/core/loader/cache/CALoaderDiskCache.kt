/*
 * Keeps cached scripts as files under config.cacheDir(), one file per key, with CACacheFileUtils
 * mapping a key to its file. A lookup returns the file path rather than the file's contents. clear
 * and removeExpiredData switch to Dispatchers.IO. Pruning first deletes entries whose last access
 * time is older than expireTime(). If the directory still holds more than maxFileCount() entries,
 * it then deletes half of them in FileTimeComparator order.
 */
package com.didi.casper.core.loader.cache

import android.system.Os
import com.didi.casper.core.base.util.FileUtil
import com.didi.casper.core.loader.ninetysixpzxnz.CALoaderDiskCacheProtocol
import com.didi.casper.core.config.CACasperCacheConfig
import com.didi.casper.core.util.CACacheFileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *
 * 本地磁盘缓存
 *
 */
internal class CALoaderDiskCache(
        override var config: CACasperCacheConfig
) : CALoaderDiskCacheProtocol {

  override fun isExistJS(key: String): Boolean =
          FileUtil.isExist(CACacheFileUtils.getFile(config.cacheDir(), key))

  override fun get(key: String): String? {
    val file = CACacheFileUtils.getFile(config.cacheDir(), key)
    // Null when getFile yields no file for the key.
    return file?.absolutePath
  }

  override suspend fun save(key: String, fileData: ByteArray?): File? {
    return CACacheFileUtils.writeFile(
            fileData,
            CACacheFileUtils.createFile(config.cacheDir(), key)
    )
  }

  override fun remove(key: String) {
    if (isExistJS(key)) CACacheFileUtils.getFile(config.cacheDir(), key)?.delete()
  }

  override suspend fun clear() {
    withContext(Dispatchers.IO) {
      CACacheFileUtils.getDirectory(config.cacheDir()).deleteRecursively()
    }
  }

  override suspend fun removeExpiredData() {
    withContext(Dispatchers.IO) {
      CACacheFileUtils.getDirectory(config.cacheDir())
              .listFiles()
              ?.toList()
              ?.filter { isExpired(it) }
              ?.forEach { it.deleteRecursively() }

      // Still over the file limit: drop the first half in comparator order
      CACacheFileUtils.getDirectory(config.cacheDir())
              .listFiles()
              ?.toList()
              ?.run {
                if (this.size > config.maxFileCount()) {
                  // With 11 entries and a limit of 8, size / 2 deletes the first 5 in comparator
                  // order, leaving 6.
                  this.sortedWith(FileTimeComparator()).take(this.size / 2).forEach {
                    it.deleteRecursively()
                  }
                }
              }
    }
  }

  /**
   * Counts direct entries only; 0 when listFiles returns null, as for a missing directory.
   */
  override fun size(): Int =
          CACacheFileUtils.getDirectory(config.cacheDir()).listFiles()?.size ?: 0

  // A file is expired when its last access lies further back than the configured time
  private fun isExpired(file: File) =
          System.currentTimeMillis() - Os.lstat(file.absolutePath).st_atime * 1000 > config.expireTime()
}
