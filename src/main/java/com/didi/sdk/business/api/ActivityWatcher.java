/*
 * Logs the watched page at once, then registers an application-wide lifecycle callback. That
 * callback logs each resume of the same instance and then its destruction, after which it
 * unregisters itself.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Keeps the trail of a watched page in the app's log, from the call to watch until the page is
 * destroyed.
 */
public final class ActivityWatcher {

    private static final ActivityWatcher INSTANCE = new ActivityWatcher();

    private ActivityWatcher() {
    }

    public static ActivityWatcher getInstance() {
        return INSTANCE;
    }

    public void watch(final Activity page) {
        // Computed once and reused in every later log line.
        final String name = page.getClass().getSimpleName();
        ApiLogger.getInstance().logInfo("ActivityWatcher | " + name + " created");
        page.getApplication().registerActivityLifecycleCallbacks(new AppLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // An identity check, so other pages, even of the same class, are ignored.
                if (activity == page) {
                    ApiLogger.getInstance().logInfo("ActivityWatcher | " + name + " shown");
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == page) {
                    ApiLogger.getInstance().logInfo("ActivityWatcher | " + name + " destroyed");
                    // Removes this callback after the last event, so it does not outlive the page.
                    // A page watched twice logs every event twice.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
