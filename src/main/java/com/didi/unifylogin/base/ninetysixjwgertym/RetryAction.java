/*
 * A click listener that, through the failed task's callback, asks the presenter to start the
 * sign-in again when it can retry.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import android.view.View;

import com.didi.unifylogin.store.LoginTokenCache;

/**
 * The retry button of the dialog shown when fetching a third-party token failed: counts the retry
 * and starts the presenter's sign-in again.
 */
class RetryAction implements View.OnClickListener {
    final ThirdPartyTokenFailTask task;

    RetryAction(ThirdPartyTokenFailTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Counted before the check below, so the retry is counted even when the presenter cannot
        // retry.
        LoginTokenCache.addRetryCount();
        if (task.callback.presenter instanceof RetryListener) {
            ((RetryListener) task.callback.presenter).retry();
        }
    }
}
