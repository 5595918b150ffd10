/*
 * Runs groups of download tasks under a string id and reports one boolean result per group once
 * every task has finished. download registers a DownloadGroup marked as downloading. It gives each
 * task its own RetryCallback, all sharing one two-slot counter array, and starts it. Each callback
 * bumps a counter and calls checkDownloadResult, which fires the caller's callback only when
 * successes plus failures reach the task count. A group id still marked downloading is rejected,
 * so one group never runs twice at once.
 */
package com.didi.mait.sdk.download.manager;

import android.text.TextUtils;

import com.didi.mait.sdk.ninetysixgzeaa.ResultCallback;
import com.didi.mait.sdk.http.DownloadCallback;
import com.didi.mait.sdk.utils.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    public static final String TAG = "DownloadManager";
    private static final int RETRY_LIMIT = 2; // 下载失败最大重试次数
    private static volatile DownloadManager instance;
    /**
     * Keyed by group id; a finished group stays here until a later download with the same id
     * replaces it.
     */
    private Map<String, DownloadGroup> groups = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void download(String groupId, List<DownloadTask> tasks,
                                      final ResultCallback<Boolean> callback) {
        Logger.info(TAG, "download, groupId: " + groupId);
        // Invalid input returns without ever calling the callback.
        if (TextUtils.isEmpty(groupId) || tasks == null || tasks.isEmpty()) {
            return;
        }
        if (isDownloading(groupId)) {
            Logger.info(TAG, "download, isDownloading... ignore");
            return;
        }

        final DownloadGroup group = new DownloadGroup(groupId, tasks);
        group.status = 1;
        groups.put(groupId, group);

        // One array per group, shared by every task callback, so the totals cover the whole group.
        final int[] counters = new int[2]; // 数组元素1:成功数量, 元素2:失败数量

        for (final DownloadTask task : tasks) {
            final RetryCallback taskCallback = new RetryCallback(this, counters, group, callback, task);
            startTask(task, taskCallback);
        }
    }

    class DownloadGroup {
        public String groupId;
        public List<DownloadTask> tasks;
        // 下载状态  0:空闲中, 1:下载中, 2:下载成功, 3:下载失败
        public volatile int status = 0;

        public DownloadGroup(String groupId, List<DownloadTask> tasks) {
            this.groupId = groupId;
            this.tasks = tasks;
        }
    }

    final void startTask(DownloadTask task, DownloadCallback callback) {
        if (callback != null) {
            task.setCallback(callback);
        }
        task.start();
    }

    public boolean isDownloading(String groupId) {
        DownloadGroup group = groups.get(groupId);
        return group != null && group.status == 1;
    }

    final void checkDownloadResult(DownloadGroup group, int[] counters, ResultCallback<Boolean> callback) {
        if ((counters[0] + counters[1]) < group.tasks.size()) {
            return; // 还未加载完成
        }
        // With 3 tasks, 2 successes and 1 failure give a total of 3, so the check passes,
        // isSuccess is false and status becomes 3.
        boolean isSuccess =  counters[1] == 0;

        Logger.info(TAG, "** checkDownloadResult, isSuccess: " + isSuccess);
        if (callback != null) {
            callback.onResult(isSuccess);
        }
        // Set after the callback, so inside onResult isDownloading still reports true.
        group.status = isSuccess ? 2 : 3;

    }


}
