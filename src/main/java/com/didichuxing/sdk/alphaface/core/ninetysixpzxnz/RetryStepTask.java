/*
 * Given to the model loader during a retry, this task releases the FinishTask's detector.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

class RetryStepTask implements Runnable {
    final FinishTask retryTask;

    RetryStepTask(FinishTask task) {
        this.retryTask = task;
    }

    @Override
    public void run() {
        retryTask.detector.release();
    }
}
