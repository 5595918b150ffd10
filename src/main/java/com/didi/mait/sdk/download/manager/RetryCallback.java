/*
 * Tracks one task's outcome for its group, retrying a failed download before counting it as a
 * failure. On success or on final failure it increments the group's shared counter slot and asks
 * the manager whether the whole group has finished.
 */
package com.didi.mait.sdk.download.manager;

import com.didi.mait.sdk.http.DownloadCallback;
import com.didi.mait.sdk.ninetysixgzeaa.ResultCallback;
import com.didi.mait.sdk.utils.Logger;

import java.io.File;

class RetryCallback implements DownloadCallback {
    final DownloadManager manager;
    final int[] counters;
    final DownloadManager.DownloadGroup group;
    final ResultCallback<Boolean> callback;
    final DownloadTask task;
    /**
     * Per task, so one task's retries do not use up another's.
     */
    private int retryCount;

    RetryCallback(DownloadManager manager, int[] counters, DownloadManager.DownloadGroup group,
                  ResultCallback<Boolean> callback, DownloadTask task) {
        this.manager = manager;
        this.counters = counters;
        this.group = group;
        this.callback = callback;
        this.task = task;
        this.retryCount = 0;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onSuccess(File result) {
        counters[0]++;
        manager.checkDownloadResult(group, counters, callback);
    }

    @Override
    public void onFailure(Exception e) {
        Logger.info(DownloadManager.TAG, "download, onFailed: retryCount = " + retryCount + "" + e);
        // First failure: 0 becomes 1, retry. Second: 1 becomes 2, retry. Third: counted as failed.
        // That is at most three attempts.
        if (retryCount >= 2) {
            counters[1]++;
            manager.checkDownloadResult(group, counters, callback);

        } else {
            retryCount += 1;
            // A null callback makes startTask skip setCallback before starting the task again.
            manager.startTask(task, null); // 重试下载
        }

    }
}
