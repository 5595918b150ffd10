/*
 * Ties a completion listener to an activity's lifetime through the application's lifecycle
 * callbacks: once that activity is destroyed, the listener is canceled and the callback removes
 * itself.
 */
package com.huawei.hmf.tasks.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hmf.tasks.CompletionListener;

/**
 * Cancels the listeners registered for an activity when that activity is destroyed, so a task
 * that completes later does not call into a dead screen.
 */
final class LifecycleHelper {
    private LifecycleHelper() {
    }

    static void register(final Activity activity, final CompletionListener<?> listener) {
        // No activity means no lifetime to follow; the listener is then never canceled here.
        if (activity == null) {
            return;
        }
        // These callbacks are application-wide, so every destroyed activity arrives here and the
        // identity check picks out the one passed in.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    listener.cancel();
                    // Unregistering after the match keeps the application from holding this
                    // callback, and with it the activity and the listener, for the rest of the
                    // process.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }
}
