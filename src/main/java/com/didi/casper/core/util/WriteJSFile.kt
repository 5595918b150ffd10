/*
 * Writes downloaded bytes into a freshly cleared directory and returns the script file, unzipping
 * first when the data starts with a zip signature.
 */
package com.didi.casper.core.util

import com.didi.casper.core.base.util.FileUtil
import java.io.File

internal fun ByteArray.writeJSFile(fileDirPath: String): File? {
    val dirFile = File(fileDirPath)
    // Clearing old contents ensures the .js search below finds only this download.
    if (dirFile.exists()) {
        dirFile.deleteRecursively()
    }
    if (!dirFile.exists()) {
        dirFile.mkdirs()
    }

    var result: File? = null
    // The timestamp name keeps the temporary file apart from the final .js name.
    val fromFile = File(dirFile, System.currentTimeMillis().toString())
    fromFile.outputStream().use {
        fromFile.writeBytes(this)
    }
    when {
        //PK, zip文件
        first() == (0x50).toByte() -> {
            FileUtil.unzip(fromFile, dirFile.absolutePath)
            result = dirFile.listFiles()?.find { it.absolutePath.endsWith(".js") }
            fromFile.delete()
        }
        //其他视为js文件
        else -> {
            // The script is named after the last path segment, so a/b/engine gives engine.js.
            val toFileName = fileDirPath.substring(fileDirPath.lastIndexOf(File.separatorChar) + 1)
            val toFile = File(dirFile, "${toFileName}.js")
            result = toFile.also { fromFile.renameTo(it) }
        }
    }
    return result
}
