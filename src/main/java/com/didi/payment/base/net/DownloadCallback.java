/*
 * Download listener; onFailure carries no detail about the error.
 */
package com.didi.payment.base.net;

/** Hears a file download: its percent done, its end, or its failure. */
public interface DownloadCallback {
    void onProgress(int progress);

    void onComplete();

    void onFailure();
}
