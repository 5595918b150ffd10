/*
 * Immutable once built. The Builder collects the url, md5, progress interval (500 ms by default)
 * and listener, and the package-private constructor copies them. key() names both the kept file
 * and its temp file: the md5 when one is given, otherwise the url's hash code in hex, so the same
 * url always maps to the same name.
 */
package com.didichuxing.download.engine.core;

/**
 * One file to download: its url, the MD5 it should have (which also names the kept file), how
 * often progress is told, and who hears of it.
 */
public class DownloadRequest {

    /** Told on the download's own thread. */
    public interface Listener {
        void onProgress(int percent);

        void onSuccess(java.io.File file);

        void onFailed(int errCode, String msg);

        void onCancel();
    }

    public final String url;
    public final String md5;
    public final long progressInterval;
    public final Listener listener;

    DownloadRequest(Builder builder) {
        url = builder.url;
        md5 = builder.md5;
        progressInterval = builder.progressInterval;
        listener = builder.listener;
    }

    /** The name the downloaded file is kept under. */
    public String key() {
        // Example: with no md5, a url whose hashCode is 255 is kept as ff. A null url with no md5
        // throws a NullPointerException here.
        return md5 != null && !md5.isEmpty() ? md5 : Integer.toHexString(url.hashCode());
    }

    public static class Builder {
        String url;
        String md5;
        long progressInterval = 500;
        Listener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setProgressInterval(long ms) {
            this.progressInterval = ms;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
