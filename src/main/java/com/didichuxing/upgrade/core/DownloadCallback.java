/*
 * Download engine listener that turns each event into a downloader status: progress as status 2,
 * failure as 4 with its code and message, and cancel as 3. Success calls verifyAndInstall with the
 * same UpdateParams.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.download.engine.core.DownloadRequest;
import com.didichuxing.upgrade.model.UpdateParams;

import java.io.File;

/**
 * Passes the download engine's events to the downloader's main-thread handler; a finished
 * download goes to verification.
 */
class DownloadCallback implements DownloadRequest.Listener {
    final UpgradeDownloader downloader;
    /**
     * One-element array shared with the caller, holding the last percent sent.
     */
    final int[] progress;
    final UpdateParams info;

    DownloadCallback(UpgradeDownloader caller, int[] lastProgress, UpdateParams params) {
        downloader = caller;
        progress = lastProgress;
        info = params;
    }

    @Override
    public void onProgress(int percent) {
        // Repeated percents are dropped: 40, 40, 41 sends two statuses.
        if (percent != progress[0]) {
            progress[0] = percent;
            downloader.sendStatus(2, percent, null);
        }
    }

    @Override
    public void onSuccess(File file) {
        downloader.verifyAndInstall(info, file);
    }

    @Override
    public void onFailed(int errCode, String msg) {
        downloader.sendStatus(4, errCode, msg);
    }

    @Override
    public void onCancel() {
        downloader.sendEmptyStatus(3);
    }
}
