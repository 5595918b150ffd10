/*
 * Base of every bridge module: it holds the HybridView it serves, reaches the screen through that
 * view, and gives subclasses a liveness check and a shared main-thread poster.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.foundation.hybrid.view.HybridView;

/**
 * A bridge module of the app's web pages: made by the page's {@link HybridView} for the first call
 * to it, it answers the page's calls through the view and its activity.
 */
public abstract class AbstractHybridModule {

    /**
     * One handler on the main looper, shared by all modules, so posted work runs on the UI thread
     * whatever thread the bridge call came in on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HybridView container;

    protected AbstractHybridModule(HybridView container) {
        this.container = container;
    }

    public HybridView getHybridContainer() {
        return container;
    }

    public Activity getActivity() {
        return container.getActivity();
    }

    /** Whether the page's screen is still there to take the answer of the method; logs when not. */
    public boolean isActivityAlive(String method) {
        Activity activity = getActivity();
        boolean alive = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (!alive) {
            HybridHelper.log(getClass().getSimpleName() + " " + method + ": page is gone");
        }
        return alive;
    }

    protected void runOnUiThread(Runnable task) {
        // Always posts, even from the UI thread, so the task runs only after the current call has
        // returned.
        MAIN.post(task);
    }

    /** Keeps a page's call while its callback is pending. */
    public static class CallbackHolder {
    }
}
