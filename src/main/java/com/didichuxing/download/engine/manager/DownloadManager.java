/*
 * A process-wide singleton that holds the download folder. init must run before getDir returns a
 * folder. getCachedFile reports a kept file only when it is a non-empty regular file under the
 * given name.
 */
package com.didichuxing.download.engine.manager;

import android.content.Context;

import java.io.File;

/**
 * The folder downloads are kept in (files/upgrade, which the upgrade FileProvider shares), and
 * the files already there by name.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private File dir;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every call resets the folder from the application context, so calling it again from
     * DownloaderBuilder is harmless.
     */
    public synchronized void init(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "upgrade");
        dir.mkdirs();
    }

    public File getDir() {
        return dir;
    }

    /** The finished download kept under key, or null. */
    public File getCachedFile(String key) {
        if (dir == null || key == null || key.isEmpty()) {
            return null;
        }
        File file = new File(dir, key);
        // An empty file counts as absent, so that name is fetched again.
        return file.isFile() && file.length() > 0 ? file : null;
    }
}
