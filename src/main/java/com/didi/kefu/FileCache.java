package com.didi.kefu;

import java.io.File;
import java.util.Arrays;

/**
 * The support chat's files in one folder, at most maxFiles of them: trimming drops the oldest.
 */
public class FileCache {

    private final File dir;
    private final int maxFiles;

    public FileCache(File dir, int maxFiles) {
        this.dir = dir;
        this.maxFiles = maxFiles;
    }

    @SuppressWarnings("unchecked")
    public void trim() {
        File[] files = dir.listFiles();
        if (files == null || files.length <= maxFiles) {
            return;
        }
        Arrays.sort(files, new FileComparator(this));
        for (int i = 0; i < files.length - maxFiles; i++) {
            files[i].delete();
        }
    }
}
