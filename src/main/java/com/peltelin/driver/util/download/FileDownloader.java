/*
 * Downloads a URL on a new thread into a directory, naming the file with
 * AppInitHelper.getFileNameFromUrl, and reports progress, completion or failure to the registered
 * listeners. fetch is synchronized on the single instance, so downloads started close together run
 * one after another. The bytes go into a .part file, which replaces the target only after the
 * whole body has been read.
 */
package com.peltelin.driver.util.download;

import android.content.Context;

import com.peltelin.driver.util.AppInitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time into a folder, under the last path segment of its URL, and tells
 * its listeners the progress and the end.
 */
public final class FileDownloader {
    private static FileDownloader instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Copy-on-write, so listeners may be added or removed from other threads while fetch iterates
     * over them.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String url;

    private FileDownloader(Context context) {
        // Keeps the application context so the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both create an instance; the context of the first call is
     * the one kept.
     */
    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context);
        }
        return instance;
    }

    /** The URL of the download under way. */
    public void setUrl(String url) {
        this.url = url;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Downloads into the app's APK folder. */
    public void startDownload(String url) {
        download(url, AppInitHelper.getApkDir());
    }

    public void download(final String url, final String dir) {
        // The URL is recorded before the thread starts, so it names the latest requested download
        // even while an earlier one still holds the lock in fetch.
        setUrl(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(dir, AppInitHelper.getFileNameFromUrl(url)));
            }
        }, "file-downloader").start();
    }

    private synchronized void fetch(String url, File target) {
        File part = new File(target.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // contentLength is -1 when the server sends no length, and listeners then get -1 as
            // the total; for instance, a 20000-byte body read in full buffers reports progress
            // 8192, 16384, then 20000.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    for (DownloadListener l : listeners) {
                        l.onProgressUpdate(url, total, done);
                    }
                }
            }
            // && binds before ||: an existing target that cannot be deleted fails at once,
            // otherwise the result of the rename decides.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            for (DownloadListener l : listeners) {
                l.onComplete(url);
            }
        } catch (Exception e) {
            // Any failure, including a non-success HTTP code, drops the partial file; a target
            // from an earlier download survives unless it was already deleted just before a failed
            // rename.
            part.delete();
            for (DownloadListener l : listeners) {
                l.onError(url, String.valueOf(e.getMessage()));
            }
        }
    }

    public interface DownloadListener {
        void onStop(String url);

        void onProgressUpdate(String url, long fileLength, long progress);

        void onError(String url, String error);

        void onDelete(String url);

        void onComplete(String url);
    }
}
