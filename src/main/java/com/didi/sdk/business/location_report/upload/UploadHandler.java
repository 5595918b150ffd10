/*
 * Runs on the looper it is given and passes each message's Intent, taken from msg.obj, to the
 * worker's upload method; obj must hold an Intent or the cast throws.
 */
package com.didi.sdk.business.location_report.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UploadHandler extends Handler {
    final UploadThread worker;

    UploadHandler(UploadThread loaderThread, Looper looper) {
        super(looper);
        this.worker = loaderThread;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        worker.upload(intent);
    }
}
