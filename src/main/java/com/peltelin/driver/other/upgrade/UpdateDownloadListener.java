/*
 * Belongs to one AppUpgradeManager.DownloadTask and reaches that task's manager handler and
 * downloader through it. All reactions to download events therefore run where that handler
 * processes its messages.
 */
package com.peltelin.driver.other.upgrade;

import android.os.Message;
import android.util.Log;

import com.peltelin.driver.util.download.FileDownloader;

/**
 * Turns download events into handler messages: 4 for progress, 5 for completion, -5 for stop,
 * error or delete. Its task's download ends at an error or the completion, and it stops listening.
 */
class UpdateDownloadListener implements FileDownloader.DownloadListener {
    final AppUpgradeManager.DownloadTask owner;

    UpdateDownloadListener(AppUpgradeManager.DownloadTask owner) {
        this.owner = owner;
    }


    @Override
    public void onStop(String url) {
        Log.i("rocapp", "DownloadListener onStop");
        owner.manager.handler.sendEmptyMessage(-5);
    }

    @Override
    public void onProgressUpdate(String url, long fileLength, long progress) {
        Log.i("rocapp", "DownloadListener onProgressUpdate progress=" + progress
                + " total=" + fileLength);
        Message msg = owner.manager.handler.obtainMessage(4);
        // The long sizes are cast to int to fit the message fields, with the total in arg1 and
        // progress in arg2; values above Integer.MAX_VALUE do not fit.
        msg.arg1 = (int) fileLength;
        msg.arg2 = (int) progress;
        owner.manager.handler.sendMessage(msg);
    }

    @Override
    public void onError(String url, String error) {
        Log.i("rocapp", "DownloadListener onError");
        // Removed before the message is posted, so no later event from this download reaches the
        // handler after the error.
        owner.manager.downloader.removeListener(this);
        owner.manager.handler.sendEmptyMessage(-5);
    }

    @Override
    public void onDelete(String url) {
        Log.i("rocapp", "DownloadListener onDelete");
        owner.manager.handler.sendEmptyMessage(-5);
    }

    @Override
    public void onComplete(String url) {
        Log.i("rocapp", "DownloadListener onComplete");
        owner.manager.downloader.removeListener(this);
        owner.manager.handler.sendEmptyMessage(5);
    }
}
