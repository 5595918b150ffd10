/*
 * Wraps one collection result and its callback so the result can be posted to the UI thread and
 * handed to the callback there.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.CollectCallback;
import com.didi.safety.onesdk.CollectResult;

final class CollectResultTask implements Runnable {

    final CollectResult result;
    final CollectCallback callback;

    CollectResultTask(CollectCallback callback, CollectResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
