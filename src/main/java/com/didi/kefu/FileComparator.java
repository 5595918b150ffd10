package com.didi.kefu;

import java.io.File;
import java.util.Comparator;

/**
 * Raw Comparator: a non-File element throws ClassCastException when compared.
 */
class FileComparator implements Comparator {
    final FileCache owner;

    FileComparator(FileCache theCache) {
        owner = theCache;
    }

    @Override
    public int compare(Object file1, Object file2) {
        return compareFiles((File) file1, (File) file2);
    }

    // Orders files from oldest to newest modification time.
    public int compareFiles(File file1, File file2) {
        // Equal files compare 0 whatever their times; distinct files with the same time are
        // ordered by their paths.
        if (file1.equals(file2)) {
            return 0;
        } else if (file1.lastModified() < file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() > file2.lastModified()) {
            return 1;
        } else {
            return file1.compareTo(file2);
        }
    }
}
