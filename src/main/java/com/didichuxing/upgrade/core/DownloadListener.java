/*
 * Callback contract for download and check state. DownloadHandler drives most of these on its
 * looper, while SpaceCheckCallback calls onError and onCheckResult directly.
 */
package com.didichuxing.upgrade.core;

import com.didichuxing.upgrade.model.UpdateInfo;

import java.io.File;

public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onPrepare();

    void onError(int errCode);

    void onFailed(int errCode, String msg);

    void onCheckFailed(int checkType);

    void onCancel();

    void onSuccess(File file);

    void onCheckResult(boolean isAutoChecking, UpdateInfo info);
}
