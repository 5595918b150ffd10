/*
 * Lazily creates one background looper thread and queues tasks on it in the order they are posted.
 * getInstance builds the instance on first use with double-checked locking, and the field is
 * volatile so other threads never see a half-built one. post hands each Runnable to that thread's
 * handler.
 */
package com.didi.safety.onesdk.util;

import android.os.Handler;
import android.os.HandlerThread;

/** The one worker thread on which OneSDK opens the camera, starts detectors and uploads. */
public final class WorkThreadHandler {
    private static volatile WorkThreadHandler instance;
    private final Handler handler;

    private WorkThreadHandler() {
        HandlerThread thread = new HandlerThread("onesdk-work");
        // The thread has to be started first, because getLooper gives back a looper only once the
        // thread is running.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static WorkThreadHandler getInstance() {
        if (instance == null) {
            synchronized (WorkThreadHandler.class) {
                if (instance == null) {
                    instance = new WorkThreadHandler();
                }
            }
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
