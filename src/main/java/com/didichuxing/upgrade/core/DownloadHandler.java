/*
 * Turns the status codes posted by UpgradeDownloader into DownloadListener calls on the looper it
 * was built with, and keeps the downloader's downloading flag in step. The case values match
 * UpgradeDownloader's MSG constants, so a change on one side needs the same change on the other.
 */
package com.didichuxing.upgrade.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.upgrade.util.FileUtils;

import java.io.File;

class DownloadHandler extends Handler {
    final UpgradeDownloader downloader;

    DownloadHandler(UpgradeDownloader caller, Looper looper) {
        super(looper);
        downloader = caller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Start and progress set downloading; failed, check error, cancel and success clear it;
        // prepare leaves it alone. Unknown codes fall through and are ignored.
        switch (msg.what) {
            case 1: // start
                downloader.downloading = true;
                if (downloader.listener != null) {
                    downloader.listener.onStart();
                }
                break;
            case 5: // prepare
                if (downloader.listener != null) {
                    downloader.listener.onPrepare();
                }
                break;
            case 2: // progress
                downloader.downloading = true;
                if (downloader.listener != null) {
                    downloader.listener.onProgress(msg.arg1);
                }
                break;
            case 4: // failed
                downloader.downloading = false;
                if (downloader.listener != null) {
                    // obj must be a String or null here, or the cast throws.
                    downloader.listener.onFailed(msg.arg1, (String) msg.obj);
                }
                break;
            case 6: // check error
                downloader.downloading = false;
                if (downloader.listener != null) {
                    // arg1 is the code chosen in verifyAndInstall, for example 7 when the full MD5
                    // does not match.
                    downloader.listener.onCheckFailed(msg.arg1);
                }
                break;
            case 3: // cancel
                downloader.downloading = false;
                if (downloader.listener != null) {
                    downloader.listener.onCancel();
                }
                break;
            case 7: // success
                downloader.downloading = false;
                if (downloader.listener != null) {
                    // Install starts only when a listener is set, and only after onSuccess
                    // returns. obj must be the verified File.
                    File file = (File) msg.obj;
                    downloader.listener.onSuccess(file);
                    FileUtils.installApk(downloader.context, file.getAbsolutePath());
                }
                break;
        }
    }
}
