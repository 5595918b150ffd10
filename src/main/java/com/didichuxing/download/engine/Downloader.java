/*
 * Runs each download on a thread of its own. run first asks the DownloadManager for a file already
 * kept under the request's key and, if one exists, reports it at once. Otherwise it streams the
 * URL into key.tmp, reports progress at most once per progressInterval, and then renames the temp
 * file to the key. The canceled flag belongs to the Downloader, not to a request: download resets
 * it and cancel sets it, so cancel stops whichever stream is running.
 */
package com.didichuxing.download.engine;

import com.didichuxing.download.engine.core.DownloadRequest;
import com.didichuxing.download.engine.manager.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one request at a time on a thread of its own into the DownloadManager's folder,
 * telling progress; a file already kept under the request's name is not fetched again.
 * Error codes: 1 the url could not be read, 2 the server answered an error, 3 the file could not
 * be written.
 */
public class Downloader {
    private final DownloadManager manager;
    /**
     * volatile so the worker thread sees a cancel made on the caller's thread.
     */
    private volatile boolean canceled;

    Downloader(DownloadManager manager) {
        this.manager = manager;
    }

    public void download(final DownloadRequest request) {
        canceled = false;
        new Thread(() -> run(request), "download-engine").start();
    }

    public void cancel() {
        canceled = true;
    }

    private void run(DownloadRequest request) {
        // A hit skips the network entirely; the listener gets 100 and the kept file.
        File target = manager.getCachedFile(request.key());
        if (target != null) {
            request.listener.onProgress(100);
            request.listener.onSuccess(target);
            return;
        }
        File dir = manager.getDir();
        File tmp = new File(dir, request.key() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status outside 200–299 is error 2. For example, 404 gives 404/100 = 4, and the
            // message is "http 404".
            if (conn.getResponseCode() / 100 != 2) {
                request.listener.onFailed(2, "http " + conn.getResponseCode());
                return;
            }
            // This is -1 when the server sends no length. Then the check below never passes, and
            // only the final 100 is reported.
            long total = conn.getContentLengthLong();
            long done = 0;
            long lastTold = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // The flag is checked after a read, so the chunk just read is discarded rather
                    // than written.
                    if (canceled) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // Example: 3 MB done of 12 MB gives 3*100/12 = 25. The first chunk always
                    // reports, because lastTold starts at 0.
                    if (total > 0 && now - lastTold >= request.progressInterval) {
                        lastTold = now;
                        request.listener.onProgress((int) (done * 100 / total));
                    }
                }
            }
            // The partial temp file is deleted, so a cancelled download leaves no data behind.
            if (canceled) {
                tmp.delete();
                request.listener.onCancel();
                return;
            }
            File file = new File(dir, request.key());
            // Writing to .tmp and then renaming means the key's name appears only after the whole
            // stream has been written. getCachedFile relies on this.
            if (!tmp.renameTo(file)) {
                request.listener.onFailed(3, "rename failed");
                return;
            }
            request.listener.onProgress(100);
            request.listener.onSuccess(file);
        } catch (IOException e) {
            tmp.delete();
            request.listener.onFailed(1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
