/*
 * Process-wide singleton that runs an upgrade download through the download engine and reports
 * each state change as a Message to a handler on the main looper. start records the context and
 * listener, builds a new Downloader and request, posts the start status and hands off to the
 * engine. verifyAndInstall checks the finished file's MD5 and the free space, then posts success
 * or an error code. All status goes through DownloadHandler, so listener calls and downloading
 * updates run on the main thread.
 */
package com.didichuxing.upgrade.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.download.engine.Downloader;
import com.didichuxing.download.engine.DownloaderBuilder;
import com.didichuxing.download.engine.manager.DownloadManager;
import com.didichuxing.download.engine.core.DownloadRequest;
import com.didichuxing.upgrade.model.UpdateParams;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.Logger;
import com.didichuxing.upgrade.util.StorageChecker;

import java.io.File;

/**
 * DESC   :下载升级，提供监听。
 */

public class UpgradeDownloader {

    private static final String TAG = "UpgradeSDK_DownLoad";

    /**
     * These codes must match the cases in DownloadHandler's switch.
     */
    private static final int MSG_START = 0x01;

    private static final int MSG_PROGRESS = 0x02;

    private static final int MSG_CANCEL = 0x03;

    private static final int MSG_FAILED = 0x04;

    private static final int MSG_PREPARE = 0x05;

    private static final int MSG_ERROR = 0x06;

    private static final int MSG_SUCCESS = 0x07;

    /**
     * Created once by getInstance under a double-checked lock on the class.
     */
    private static UpgradeDownloader instance;

    /**
     * Written only by DownloadHandler, so isDownloading reflects the last handled message, not
     * ones still queued.
     */
    boolean downloading = false;

    private Handler handler;

    DownloadListener listener;

    Downloader downloader;

    Context context;

    private UpgradeDownloader() {
        // The main looper makes listener callbacks run on the UI thread whichever thread posts the
        // status.
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    public static UpgradeDownloader getInstance() {
        if (instance == null) {
            synchronized (UpgradeDownloader.class) {
                if (instance == null) {
                    instance = new UpgradeDownloader();
                }
            }
        }
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Each call replaces the context, listener and Downloader. A later start redirects callbacks,
     * and stop cancels only the newest Downloader.
     */
    public void start(Context context, UpdateParams info, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
        this.downloader = new DownloaderBuilder(context).build();
        // One-element array gives DownloadCallback a shared, mutable progress slot.
        final int[] progress = new int[1];
        // Progress interval is 100, and fullMd5 goes to the engine together with the URL.
        DownloadRequest request = new DownloadRequest.Builder().setListener(new DownloadCallback(this, progress, info))
                .setProgressInterval(100).setUrl(info.downloadUrl).setMd5(info.fullMd5).build();
        // Posted before download is called, so onStart is queued ahead of any progress message.
        sendEmptyStatus(MSG_START);
        downloader.download(request);
    }

    /**
     * Does nothing before the first start.
     */
    public void stop() {
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * 下载成功,进行校验
     */
    final void verifyAndInstall(UpdateParams info, File file) {
        // 校验
        sendEmptyStatus(MSG_PREPARE);
        // A full package needs only the fullMd5 match. A match passes the file on, and a mismatch
        // posts 7 and deletes the file.
        if (!info.isPatch) {
            if (FileUtils.verifyMd5(info.fullMd5, file)) {
                sendStatus(MSG_SUCCESS, 0, file);
            } else {
                sendStatus(MSG_ERROR, 7, null);
                FileUtils.deleteFile(file);
            }
            return;
        }
        // Patch path: a patch MD5 mismatch posts 6 and keeps the file, while too little room for
        // requiredSpace posts 5 and deletes it.
        if (!FileUtils.verifyMd5(info.patchMd5, file)) {
            // patch md5校验失败
            Logger.info(TAG, "patch md5 = ");
            sendStatus(MSG_ERROR, 6, null);
            return;
        }
        if (!StorageChecker.hasEnoughSpace(info.requiredSpace)) {
            // 磁盘空间不足
            sendStatus(MSG_ERROR, 5, null);
            FileUtils.deleteFile(file);
            Logger.info(TAG, "\u6587\u4ef6\u7a7a\u95f4\u4e0d\u8db3");
            return;
        }
        // 校验通过进行重命名
        DownloadManager manager = DownloadManager.getInstance();
        // If createApkFile returns null, error 9 is posted.
        File apkFile = FileUtils.createApkFile(context, "upgrade.apk");
        if (apkFile == null) {
            Logger.info(TAG, "\u6587\u4ef6\u521b\u5efa\u5931\u8d25");
            sendStatus(MSG_ERROR, 9, null);
            return;
        }
        FileUtils.deleteFile(apkFile);
        if (!FileUtils.verifyMd5(info.fullMd5, apkFile)) {
            Logger.info(TAG, "apk \u6587\u4ef6md5 \u6821\u9a8c\u5931\u8d25");
            sendStatus(MSG_ERROR, 7, null);
            FileUtils.deleteFile(file);
            return;
        }
        // A non-null cached file becomes the rename target; otherwise the target falls back to
        // apkFile.
        File targetFile = manager.getCachedFile("");
        if (targetFile == null) {
            targetFile = apkFile;
        }
        // A failed rename posts 4. Success sends the target file to DownloadHandler, which
        // installs it.
        if (apkFile.renameTo(targetFile)) {
            sendStatus(MSG_SUCCESS, 0, targetFile);
        } else {
            Logger.info(TAG, "apk \u91cd\u65b0\u547d\u540d\u5931\u8d25");
            sendStatus(MSG_ERROR, 4, null);
        }
    }

    /**
     * Message with no payload, used for start and prepare.
     */
    final void sendEmptyStatus(int status) {
        handler.sendEmptyMessage(status);
    }

    final void sendStatus(int status, int progress, Object object) {
        // arg1 holds progress or an error code, and obj holds the File or nothing, depending on
        // status.
        Message message = new Message();
        message.what = status;
        message.arg1 = progress;
        message.obj = object;
        handler.sendMessage(message);
    }


}
