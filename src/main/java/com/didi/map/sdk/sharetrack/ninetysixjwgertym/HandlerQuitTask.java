/*
 * Runs on the worker thread after DataWorker.stop posts it, drops that handler's pending messages
 * and then quits the thread's looper.
 */
package com.didi.map.sdk.sharetrack.ninetysixjwgertym;

import android.os.Handler;
import android.os.Looper;

final class HandlerQuitTask implements Runnable {
    final Handler handler;

    HandlerQuitTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.removeCallbacksAndMessages((Object)null);
        Looper.myLooper().quit();
    }
}
