/*
 * Runnable that hands a stored Throwable to the result callback owner's frame callback through
 * onFailure.
 */
package com.didi.safety.onesdk.ninetysixagviol;

/**
 * 回调异常
 */
class ThrowableNotifier implements Runnable {
    final ResultCallback owner;
    final Throwable throwable;

    ThrowableNotifier(ResultCallback owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // With no frame callback the throwable is dropped, and unlike ErrorNotifier no result is
        // delivered.
        if (owner.owner.frameCallback != null) {
            owner.owner.frameCallback.onFailure(throwable);
        }
    }
}
