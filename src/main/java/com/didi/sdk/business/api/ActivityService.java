/*
 * A singleton created through its holder class, which looks up the provider once. Each query
 * checks for a null activity and a null provider before asking that provider.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The app's pages from the registered {@link ActivityServiceProvider}; none is recognised when
 * none is registered.
 */
public final class ActivityService {

    private final ActivityServiceProvider delegate = ServiceLoader.load(ActivityServiceProvider.class).get();

    private ActivityService() {
    }

    private static final class Holder {
        static final ActivityService INSTANCE = new ActivityService();
    }

    public static ActivityService getInstance() {
        return Holder.INSTANCE;
    }

    public Class<? extends Activity> getHotMapActivityClass() {
        return delegate != null ? delegate.getHotMapActivityClass() : null;
    }

    public boolean isMainActivity(Activity activity) {
        // A null activity gives false without asking the provider.
        return activity != null && delegate != null && delegate.isMainActivity(activity);
    }

    public boolean isServingActivity(Activity activity) {
        return activity != null && delegate != null && delegate.isServingActivity(activity);
    }

    /** Neither finishing nor destroyed. */
    public boolean isActivityActive(Activity activity) {
        // Asks no provider, so it works even when none is registered.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
