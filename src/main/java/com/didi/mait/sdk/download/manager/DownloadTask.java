/*
 * Fetches one module package over URLConnection into a file and checks it against an expected MD5.
 * A caller builds the task, sets a callback and debug mode, then starts it. The callback hears
 * onStart, possibly progress, then onSuccess or onFailure.
 */
package com.didi.mait.sdk.download.manager;

import android.text.TextUtils;

import com.didi.mait.sdk.http.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one module package to a local path and checks it against the module's MD5. Tasks run
 * one at a time on the SDK's download thread, and their callbacks come from it.
 */
public class DownloadTask {

    /**
     * One thread for all tasks, so downloads never overlap and run in start order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    final String id;
    final String md5;
    final String url;
    final String path;
    /**
     * Volatile because it may be set from a thread other than the download thread.
     */
    private volatile DownloadCallback callback;
    private boolean debug;

    public DownloadTask(String id, String md5, String url, String path) {
        this.id = id;
        this.md5 = md5;
        this.url = url;
        this.path = path;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /** In debug (caches disabled) the package is fetched again even when the file at path matches. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void start() {
        EXECUTOR.execute(this::run);
    }

    private void run() {
        // Read once, so the whole run reports to the same callback even if it is replaced
        // meanwhile.
        DownloadCallback cb = callback;
        if (cb != null) {
            cb.onStart();
        }
        File file = new File(path);
        try {
            // The existing file is reused only outside debug, when an MD5 is given and the file's
            // hash matches it; an empty md5, for example, always downloads.
            if (debug || TextUtils.isEmpty(md5) || !file.isFile() || !md5.equalsIgnoreCase(md5Of(file))) {
                fetch(file, cb);
                // With no MD5 given nothing is checked and any download counts as success; a
                // mismatch removes the file so that no bad package stays at path.
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(file))) {
                    file.delete();
                    throw new IOException("md5 mismatch: " + url);
                }
            }
        } catch (Exception e) {
            if (cb != null) {
                cb.onFailure(e);
            }
            return;
        }
        if (cb != null) {
            cb.onSuccess(file);
        }
    }

    private void fetch(File file, DownloadCallback cb) throws IOException {
        File dir = file.getParentFile();
        // isDirectory is tested first because mkdirs returns false for a folder that already
        // exists.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // -1 when the server sends no length, which turns progress reports off.
        long total = connection.getContentLength();
        long done = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (cb != null && total > 0) {
                    // Fraction done from 0 to 1, e.g. 4096 of 16384 bytes gives 0.25.
                    cb.onProgress((float) done / total);
                }
            }
        }
    }

    static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        // Zero-padded to 32 lowercase hex digits, since BigInteger drops leading zeros; callers
        // compare ignoring case.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
