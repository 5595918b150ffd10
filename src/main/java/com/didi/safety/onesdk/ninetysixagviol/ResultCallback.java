/*
 * Relays recording events to the DetectController by posting a task through
 * DetectController.postToCallback for each one, so listener code runs wherever that method sends
 * it rather than on the calling thread. The file list and log data are wrapped into a
 * DetectResult, and raw data goes to the controller's frameDetectCallback.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.core.result.DetectResult;
import com.didi.safety.onesdk.listener.RecordResultListener;

import java.io.File;
import java.util.List;

class ResultCallback implements RecordResultListener {
    final DetectController owner;

    ResultCallback(DetectController detectController) {
        this.owner = detectController;
    }

    @Override
    public void onStarted() {
        DetectController.postToCallback(this.owner, new SuccessNotifier(this));
    }

    @Override
    public void onResult(List<File> list, byte[] logData) {
        DetectResult result = new DetectResult();
        result.files = list;
        result.logData = logData;
        DetectController.postToCallback(this.owner, new ResultDispatchTask(this, result));
    }

    @Override
    public void onData(byte[] data) {
        // Uses the frameDetectCallback read when the call is made and passes null as the task's
        // third argument.
        DetectController.postToCallback(this.owner, new DataDeliveryTask(this.owner.frameDetectCallback, data, null));
    }

    @Override
    public void onThrowable(Throwable th) {
        DetectController.postToCallback(this.owner, new ThrowableNotifier(this, th));
    }

    @Override
    public void onException(Exception exc) {
        DetectController.postToCallback(this.owner, new ErrorTask(this, exc));
    }
}
