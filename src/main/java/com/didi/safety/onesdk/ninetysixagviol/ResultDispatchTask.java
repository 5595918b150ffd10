/*
 * A Runnable posted by ResultCallback.onResult that resets the controller's state to 0 and then
 * gives the DetectResult to its resultListener.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.core.result.DetectResult;

class ResultDispatchTask implements Runnable {
    final DetectResult result;
    final ResultCallback callback;

    ResultDispatchTask(ResultCallback resultCallback, DetectResult detectResult) {
        this.callback = resultCallback;
        this.result = detectResult;
    }

    @Override
    public void run() {
        // The state is reset even when no resultListener is registered.
        this.callback.owner.state = 0;
        if (this.callback.owner.resultListener != null) {
            this.callback.owner.resultListener.onResult(this.result);
        }
    }
}
