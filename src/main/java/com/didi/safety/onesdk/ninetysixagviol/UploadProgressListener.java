/*
 * Writes one log line per progress call under the "OneSDK" tag: type 3 with 2048 of 2048 bytes
 * sent gives "upload type 3: 2048/2048".
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.upload.UploadHelper;
import com.didichuxing.dfbasesdk.utils.LogUtils;

/** Logs how far an upload task has come. */
class UploadProgressListener implements UploadHelper.ProgressListener {
    final UploadTask task;

    UploadProgressListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long sent, long total) {
        LogUtils.log("OneSDK", "upload type " + task.type + ": " + sent + "/" + total);
    }
}
