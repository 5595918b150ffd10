package com.didi.casper.core.util

import java.io.File

/**
 * The cache folder's entries: one folder per key, holding the card's script.
 */
internal object CACacheFileUtils {
    fun getDirectory(dir: String): File = File(dir).apply { mkdirs() }

    /** The script kept under key, or null. */
    fun getFile(dir: String, key: String): File? =
        File(dir, key).listFiles()?.firstOrNull { it.name.endsWith(".js") }

    /** The folder of key (the script is written into it). */
    fun createFile(dir: String, key: String): File = File(getDirectory(dir), key)

    /** Writes the bytes, a zip or a plain script, into the key's folder; the script file or null. */
    fun writeFile(bytes: ByteArray?, keyDir: File): File? =
        if (bytes == null || bytes.isEmpty()) null else bytes.writeJSFile(keyDir.absolutePath)
}
