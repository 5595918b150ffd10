package com.didi.mait.sdk.http;

import java.io.File;

/**
 * Hears one file download: its start, its progress (0 to 1), and the file or the failure.
 */
public interface DownloadCallback {

    void onStart();

    void onProgress(float progress);

    void onSuccess(File result);

    void onFailure(Exception e);
}
