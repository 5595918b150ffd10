/*
 * Extension helpers check whether paths point at existing files, pack a directory's contents into
 * a zip archive and unpack an archive into a target folder. Zipping walks directories recursively
 * and names each entry by its relative path joined with the platform separator. Unzipping reads
 * entry names through a ZipInputStream but copies each entry's bytes through a separate ZipFile,
 * so both stay open during the loop and the ZipFile is closed afterwards. Stream copying in both
 * directions goes through forEachBlock, which reads fixed-size blocks, prints and swallows
 * exceptions, and by default closes the source.
 */
package com.didi.casper.core.base.util

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * 如果该文件存在，则返回该文件，否则返回null
 */
fun String?.getExistFile(): File? {
    if (isNullOrEmpty()) {
        return null
    }
    val file = File(this)
    // Directories count as absent here, unlike isExistFile, which accepts any existing path.
    return if (file.exists() && file.isFile) file else null
}

/**
 * 该文件是否存在
 */
fun File?.isExist(): Boolean {
    return this?.exists() == true
}

/**
 * 该文件是否存在
 */
fun String?.isExistFile(): Boolean {
    if (isNullOrEmpty()) {
        return false
    }
    val file = File(this)
    return file.isExist()
}

/**
 * 压缩
 */
fun File.zip(targetFile: File) {
    // The target must not be an existing directory; otherwise nothing is written.
    if (exists() && !targetFile.isDirectory) {
        // A target with no parent path writes nothing; the parent folder is created first so the
        // FileOutputStream can open.
        targetFile.parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
            ZipOutputStream(FileOutputStream(targetFile)).use { zos ->
                zipFiles(listFiles(), "", zos)
                zos.closeEntry()
            }
        }
    }
}

/**
 * 压缩
 */
private fun zipFiles(files: Array<File>?, baseFolder: String, zos: ZipOutputStream) {
    files ?: return
    files.asList().forEach { file ->
        if (file.isDirectory) {
            file.listFiles()?.let {
                // Each level appends the folder name and a separator, so c.txt inside folder sub
                // becomes entry "sub/c.txt" on Unix; empty folders produce no entry.
                zipFiles(it, baseFolder + file.name + File.separator, zos)
            }
        } else {
            val entry = ZipEntry(baseFolder + file.name)
            zos.putNextEntry(entry)
            file.forEachBlock { buffer, bytesRead ->
                zos.write(buffer, 0, bytesRead)
            }
        }
    }
}

/**
 * 解压
 */
fun File.unZip(targetParentFile: File? = parentFile) {
    targetParentFile?.let {
        if (!it.exists()) {
            it.mkdirs()
        }
    }
    val zipFile = ZipFile(this)
    // The canonical form resolves ".." segments and links, so isWithinFolder compares real
    // locations.
    val basePath = (targetParentFile ?: File("")).canonicalPath
    ZipInputStream(FileInputStream(this)).forEachEntry { zipEntry ->
        val file = File(targetParentFile, zipEntry.name)
        // Entries whose resolved path falls outside the target folder are skipped rather than
        // written.
        if (!isWithinFolder(file, basePath)) {
            return@forEachEntry
        }
        file.parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        if (zipEntry.isDirectory) {
            if (!file.exists()) {
                file.mkdirs()
            }
        } else {
            // An existing file is replaced, not appended to.
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { fos ->
                zipFile.getInputStream(zipEntry).forEachBlock(true) { buffer, len ->
                    fos.write(buffer, 0, len)
                }
                fos.flush()
            }
        }
    }
    try {
        zipFile.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 判断文件是否位于指定目录内
 */
private fun isWithinFolder(file: File, basePath: String): Boolean {
    val path = file.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    // The separator suffix keeps sibling folders out: with base "/a/b", the path "/a/bc/x" fails
    // because it does not start with "/a/b/".
    return path == basePath || path.startsWith(prefix)
}

/**
 * 遍历
 */
fun ZipInputStream.forEachEntry(action: ((ZipEntry) -> Unit)?) {
    use {
        var entry: ZipEntry? = it.nextEntry
        while (entry != null) {
            action?.invoke(entry)
            entry = it.nextEntry
        }
    }
}

/**
 * 遍历
 */
fun InputStream.forEachBlock(finishClose: Boolean = true, blockSize: Int = 1024, action: ((aar: ByteArray, len: Int) -> Unit)?) {
    try {
        val buffer = ByteArray(blockSize)
        var bytesRead = this.read(buffer)
        // A read returning 0 or -1 ends the loop; the stream is closed only when no exception
        // occurred before this point.
        while (bytesRead > 0) {
            action?.invoke(buffer, bytesRead)
            bytesRead = this.read(buffer)
        }
        if (finishClose) {
            close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * InputStream转ByteArray
 */
fun InputStream.asBytes(): ByteArray {
    // The source stream is closed by forEachBlock's default, and a read error yields only the
    // bytes copied before it.
    return ByteArrayOutputStream().use { out ->
        forEachBlock { buffer, len ->
            out.write(buffer, 0, len)
        }
        out.toByteArray()
    }
}

/**
 * InputStream转String
 */
fun InputStream?.asString(): String? {
    this ?: return null
    val bytes = asBytes()
    // Decodes with the platform default charset.
    return String(bytes)
}

/**
 * 存在文件执行某类操作，如写入，更新等
 * @param block 操作
 */
inline fun <R> File?.runWithFileExist(block: (File) -> R): R? {
    if (this == null || !this.exists()) {
        return null
    }
    // A null result means either a missing file or a null returned by block.
    return block.invoke(this)
}

/**
 * 不存在文件时执行某类操作，如创建等
 * @param block 操作
 */
inline fun <R> File?.runWithFileNotExist(block: () -> R): R? {
    if (this?.exists() == true) {
        return null
    }
    return block.invoke()
}
