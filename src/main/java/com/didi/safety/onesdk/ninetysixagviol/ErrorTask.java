/*
 * Reports an exception to the owner of a result callback after first resetting that owner's state
 * to 0.
 */
package com.didi.safety.onesdk.ninetysixagviol;

class ErrorTask implements Runnable {

    final ResultCallback callback;
    final Exception error;

    ErrorTask(ResultCallback callback, Exception e) {
        this.callback = callback;
        this.error = e;
    }

    @Override
    public void run() {
        // The state is reset even when no result listener is set.
        callback.owner.state = 0;
        if (callback.owner.resultListener != null) {
            callback.owner.resultListener.onError(error);
        }
    }
}
