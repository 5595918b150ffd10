/*
 * build initializes the shared DownloadManager with this context before creating the Downloader,
 * so the download folder is set when a download runs.
 */
package com.didichuxing.download.engine;

import android.content.Context;

import com.didichuxing.download.engine.manager.DownloadManager;

/**
 * Makes a Downloader that keeps its files in the DownloadManager's folder.
 */
public class DownloaderBuilder {
    private final Context context;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public Downloader build() {
        DownloadManager.getInstance().init(context);
        return new Downloader(DownloadManager.getInstance());
    }
}
