/*
 * Moves a successfully downloaded file to a target path, using its first byte to decide whether to
 * unzip it or keep it as a script.
 */
package com.didi.casper.core.util

import com.didi.casper.core.base.util.isExist
import com.didi.casper.core.base.util.unZip
import com.didi.casper.core.network.NetworkResponse
import java.io.File

internal fun Result<Any?>.moveDownloadedFile(filePath: String): Result<Any?> {
    return when {
        // A failed result passes through unchanged.
        !isSuccess -> {
            this
        }
        else -> runCatching {
            // If the value is not a NetworkResponse, this cast throws and runCatching turns the
            // error into a failure.
            val resp = getOrNull() as NetworkResponse
            val fromFile = File(resp.path())
            val toFile = File(filePath)
            if (!toFile.parentFile.isExist()) {
                toFile.parentFile?.mkdirs()
            }
            // Only the first byte is read, which is enough to tell the format.
            val bytes = ByteArray(1)
            fromFile.inputStream().use {
                it.read(bytes, 0, 1)
            }
            when {
                //PK, zip文件
                bytes.first() == (0x50).toByte() -> {
                    val tmp = File("$filePath.zip")
                    fromFile.renameTo(tmp)
                    tmp.unZip()
                    tmp.delete()
                    // The result is the first .js file found in the target's parent directory, or
                    // null.
                    tmp.parentFile?.listFiles()
                        ?.find { it.absolutePath.endsWith(".js") }
                }
                //EF BB BF是js文件
                bytes.first() == (0xEF).toByte() -> {
                    File("$filePath.zip").also { fromFile.renameTo(it) }
                }
                else -> {
                    // Any other leading byte yields a successful null result.
                    null
                }
            }
        }
    }
}
