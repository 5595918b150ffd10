package com.didi.casper.core.loader.cache

import java.io.File

/** Least recently changed first. */
internal class FileTimeComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = a.lastModified().compareTo(b.lastModified())
}
