/*
 * Runs the app self-update flow: checkUpgrade hashes the locally stored APK on a worker thread and
 * asks UpgradeChecker whether a newer build exists, and handleResponse turns a reply into an
 * update dialog or a no-update notice. Worker threads never touch the UI directly. They post
 * integer codes to an UpgradeHandler bound to the main looper, which calls back into this
 * singleton's showLoadingDialog, onDownloadStart, onDownloadProgress, onDownloadEnd and
 * handleError. The downloading flag, the current response and the two dialog fields are shared
 * across these steps. The have_new_version preference records whether an update is pending.
 */
package com.peltelin.driver.other.upgrade;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didichuxing.apollo.sdk.Toggle;
import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.storage.SpHelper;
import com.peltelin.driver.util.AppInitHelper;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.download.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class AppUpgradeManager {

    public static final int BUFFER_SIZE = 1024;

    public static final int TIMEOUT_SECONDS = 15;

    public static final int PROGRESS_SCALE = 240;

    private static AppUpgradeManager instance;
    Handler handler;
    /**
     * Hash of the handler made at construction; UpgradeHandler compares it with the current
     * handler's hash and drops messages when the two differ.
     */
    static int handlerHash;
    private boolean showUi;
    private LoadingDialogHelper loadingDialog;
    DownloadProgressDialog updateDialog;
    boolean dialogOpen;

    FileDownloader downloader;
    /**
     * True from checkUpgrade until handleNoUpdate, handleError or the install of an apk url clears
     * it; while it is set, a new checkUpgrade points the downloader at the url from the last
     * reply.
     */
    boolean downloading = false;

    /**
     * Starts as an empty response so reads of response fields do not hit a null reference before
     * the first reply; handleResponse only ever stores a non-null reply here.
     */
    NAppUpdateResponse response = new NAppUpdateResponse();
    private ApkVerifyTask verifyTask = null;
    DownloadTask downloadTask = null;

    private AppUpgradeManager() {
        // The handler runs on the application's main looper, so every code posted from worker
        // threads is handled on the UI thread.
        handler = new UpgradeHandler(this, DriverApplication.getApplication().getMainLooper());
        handlerHash = handler.hashCode();
    }

    /**
     * Lazily creates the single manager; synchronized so two first callers cannot build two
     * managers with two handlers.
     */
    public static synchronized AppUpgradeManager getInstance() {
        if (instance == null) {
            instance = new AppUpgradeManager();
        }
        return instance;
    }

    public void checkUpgrade(boolean showUi) {
        this.showUi = showUi;
        downloader = FileDownloader.getInstance(DriverApplication.getApplication());
        // A check that starts while a download is in flight reuses the download url from the
        // previous reply.
        if (downloading && response != null && response.mData != null && !StringUtils.isEmpty(response.mData.mUpdateurl)) {
            downloader.setUrl(response.mData.mUpdateurl);
        }
        downloading = true;
        verifyTask = new ApkVerifyTask();
        // Posts code 1 (show loading) and then hashes the local APK on a new thread.
        verifyTask.schedule();
    }

    /**
     * 显示加载对话框
     */
    final void showLoadingDialog() {
        // Any earlier loading dialog is dismissed first so only one is ever held; nothing is shown
        // when no activity is on top.
        if (showUi) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (RawActivity.getTopActivity() != null) {
                loadingDialog = new LoadingDialogHelper(RawActivity.getTopActivity());
                loadingDialog.show(false);
            }
        }
    }

    /**
     * 处理升级信息
     */
    void handleResponse(NAppUpdateResponse response) {
        if (showUi) {
            // 关闭loading
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        // A null reply is reported as an error and leaves the previous response in place.
        if (response == null) {
            handleError(StringUtils.getString(DriverApplication.getApplication(), R.string.txt_upgrade_error_response_apk_upgrade_json));
            return;
        }
        this.response = response;
        // An update is offered only when errno is 0 and a non-empty download url is present; any
        // other reply counts as no update.
        if (this.response.errno == 0 && this.response.mData != null && !StringUtils.isEmpty(this.response.mData.mUpdateurl)) {
            SpHelper.getInstance().putBoolean("have_new_version", true);
            // mIsForce == 1 shows the dialog without the ignore button and also switches the
            // driver offline.
            if (this.response.mData.mIsForce == 1) {
                showUpdateDialog(true);
                OnlineStateService.getInstance().changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.offline());
            } else {
                showUpdateDialog(false);
            }
        } else {
            handleNoUpdate();
        }
    }

    /**
     * 弹出下载更新的版本号和更新内容提示对话框
     *
     * @param isForce 是否强制更新（强制更新时不显示忽略按钮）
     */
    private void showUpdateDialog(boolean isForce) {
        if (RawActivity.getTopActivity() == null) {
            return;
        }
        if (response.mData == null) {
            return;
        }

        updateDialog = new DownloadProgressDialog(RawActivity.getTopActivity());
        updateDialog.setUpdateTitle(response.mData.mUpdateTitle);
        updateDialog.setMessage(response.mData.mUpdateMsg);
        // Buttons are attached after show, and setCancelable(false) means the dialog closes only
        // through its buttons.
        updateDialog.show(false);
        updateDialog.setPositiveButton(response.mData.mUpdateBtn, new UpdateNowClickListener(this));

        if (!isForce) {
            updateDialog.setNegativeButton(response.mData.mIgnoreBtn, new CloseDialogClickListener(this));
        }
        updateDialog.setCancelable(false);
    }

    /**
     * 处理不需要升级的情况
     */
    private void handleNoUpdate() {
        downloading = false;
        if (showUi) {
            BaseRawActivity topActivity = RawActivity.getTopActivity();
            if (!ActivityUtil.isActivityInvalid(topActivity)) {
                DialogService.getInstance().showDialog(topActivity, new DialogServiceProvider.DialogInfo.Builder()
                        .setMessage(topActivity.getString(R.string.update_no_need))
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setHighlight(true)
                                .setText(topActivity.getString(R.string.i_know))
                                .build())
                        .build());
            }
        }

        new Thread(new UpgradeCleanupRunnable(this)).start();
        SpHelper.getInstance().putBoolean("have_new_version", false);
    }

    /**
     * 开始下载
     */
    final void onDownloadStart() {

        try {
            // Exceptions from the progress view are swallowed so that a dialog problem does not
            // interrupt the download flow.
            downloading = true;
            if (updateDialog != null) {
                updateDialog.showProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载进行中
     *
     * @param fileSize     文件大小
     * @param downloadSize 已下载量
     */
    final void onDownloadProgress(int fileSize, int downloadSize) {
        if (updateDialog != null) {
            updateDialog.updateProgress(fileSize, downloadSize);
        }
    }

    /**
     * 下载结束
     */
    final void onDownloadEnd() {
        // The pending-update flag is cleared as soon as the download ends, before any
        // installation.
        SpHelper.getInstance().putBoolean("have_new_version", false);
        try {
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismissSafely();
                updateDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.mData == null) {
            return;
        }
        // 安装APK
        if (response.mData.mUpdateurl.endsWith("apk")) {
            downloading = false;
            AppInitHelper.installApk(DriverApplication.getApplication(), AppInitHelper.getApkDir()
                    + AppInitHelper.getFileNameFromUrl(response.mData.mUpdateurl));
        }
    }

    /**
     * 错误处理：关闭对话框并提示错误信息
     */
    void handleError(String s) {
        // Clears downloading and both dialogs whether or not showUi is set; only the error dialog
        // itself depends on showUi.
        downloading = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (updateDialog != null) {
            updateDialog.dismissSafely();
            updateDialog = null;
        }
        showErrorDialog(s);
    }

    /**
     * 错误提示对话框
     */
    private void showErrorDialog(String errMsg) {
        if (showUi) {
            BaseRawActivity topActivity = RawActivity.getTopActivity();
            if (!ActivityUtil.isActivityInvalid(topActivity)) {
                DialogService.getInstance().showDialog(topActivity, new DialogServiceProvider.DialogInfo.Builder()
                        .setMessage(errMsg)
                        .build());
            }
        }
    }

    /**
     * Background check that reads the local APK name, hashes it, then calls UpgradeChecker with
     * the hash; each failure posts its own negative code to the handler and stops the run.
     */
    class ApkVerifyTask implements Runnable {
        final AppUpgradeManager manager = AppUpgradeManager.this;
        private String fileName;
        private String localMd5;

        private ApkVerifyTask() {
        }

        public void schedule() {
            // 开始检查，显示loading
            handler.sendEmptyMessage(1);
            // Code 1 is posted before the thread starts, so the loading dialog is queued ahead of
            // any error code that run posts.
            new Thread(this).start();
        }

        @Override
        public void run() {
            Log.e("zhaoyi", "222222");
            try {
                fileName = AppInitHelper.getLocalApkName(DriverApplication.getApplication());
            } catch (Exception e) {
                handler.sendEmptyMessage(-1);
                return;
            }
            // With no local APK name, localMd5 stays null and that null is what the checker
            // receives.
            if (fileName != null) {
                try {
                    File file = new File(AppInitHelper.getApkDir(), fileName);
                    // computeMd5 yields lowercase hex, which is uppercased here; any exception
                    // while hashing posts -2.
                    localMd5 = AppUpgradeManager.computeMd5(file).toUpperCase();
                } catch (Exception e) {
                    handler.sendEmptyMessage(-2);
                    return;
                }
            }

            // 比对更新
            try {
                Log.e("zhaoyi", "3333333");
                // Any exception thrown while starting the check posts -3; the reply is delivered
                // to UpdateResponseCallback.
                new UpgradeChecker().checkUpdate(localMd5, new UpdateResponseCallback(this));
            } catch (Exception ex) {
                Log.e("zhaoyi", "444444");
                handler.sendEmptyMessage(-3);
            }

        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * Downloads the update into the apk directory and reports progress through
     * UpdateDownloadListener.
     */
    public class DownloadTask {
        final AppUpgradeManager manager = AppUpgradeManager.this;
        private String url;
        private FileDownloader.DownloadListener listener = new UpdateDownloadListener(this);

        public DownloadTask(String url) {
            this.url = url;
        }

        public void start() {
            // A url rejected by isUrlAllowed posts -8 and nothing is downloaded; otherwise code 3
            // is posted before the listener is registered and the download begins.
            if (!isUrlAllowed(url)) {
                handler.sendEmptyMessage(-8);
                return;
            }
            // 下载开始
            handler.sendEmptyMessage(3);
            downloader.addListener(listener);
            downloader.download(url, AppInitHelper.getApkDir());
        }

    }

    /**
     * 计算MD5
     */
    public static String computeMd5(File file) throws IOException {
        // A null or missing file throws IllegalArgumentException rather than IOException.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("file is unavailable");
        }
        InputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try {
                in = new FileInputStream(file);
                // Reads the file in 8192-byte chunks, so large APKs are hashed without being
                // loaded whole.
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            byte[] bytes = digest.digest();
            int n = bytes.length;
            StringBuffer sb = new StringBuffer(2 * n);
            for (int i = 0; i < n; i++) {
                byte b = bytes[i];
                // Each byte becomes two lowercase hex digits, high nibble first; masking after int
                // promotion keeps negative bytes in range. For example, byte -1 is 0xFF, which
                // gives indices 15 and 15 and so "ff", and a 16-byte MD5 becomes 32 characters.
                char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
                char c1 = HEX_DIGITS[b & 0xf];
                sb.append(c0);
                sb.append(c1);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns null only when the platform offers no MD5 digest.
            return null;
        }
    }

    /**
     * Allows every url when driver_upload_url_check_toggle is off or its url parameter is empty.
     * Otherwise the url must start with one of the comma-separated entries, compared as-is without
     * trimming: for the list "p1,p2", a url beginning "p2" passes and one beginning "p3" does not.
     */
    private static boolean isUrlAllowed(final String url) {

        Toggle toggle = ToggleService.getInstance().getToggle("driver_upload_url_check_toggle");
        if (!toggle.allow()) {
            return true;
        }
        String urlList = toggle.getExperiment().getParam("url", "");
        if (TextUtils.isEmpty(urlList)) {
            return true;
        }
        String[] urls = urlList.split(",");
        return Arrays.stream(urls).anyMatch(url::startsWith);
    }
}
