package com.didi.casper.core.base.util

import java.io.File

/**
 * Existence checks and unzipping of Casper's cached card files.
 */
object FileUtil {
    fun isExist(file: File?): Boolean = file.isExist()

    fun isPathExist(path: String?): Boolean = path.isExistFile()

    /** Unpacks the zip file into the folder dirPath. */
    fun unzip(zip: File, dirPath: String) {
        zip.unZip(File(dirPath))
    }
}
