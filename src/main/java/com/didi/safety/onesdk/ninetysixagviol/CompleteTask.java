/*
 * Runs when the camera reports it opened, calling onSuccess on the owning controller's
 * errorListener if one is set.
 */
package com.didi.safety.onesdk.ninetysixagviol;

class CompleteTask implements Runnable {

    final UploadCallback owner;

    CompleteTask(UploadCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        if (owner.owner.errorListener != null) {
            owner.owner.errorListener.onSuccess();
        }
    }
}
