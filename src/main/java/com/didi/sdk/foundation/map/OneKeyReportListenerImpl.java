/*
 * A listener registered with the map router can outlive its page, so only a weak reference is
 * held; getActivity() returns null once the page has been collected.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;

import com.didichuxing.map.maprouter.sdk.base.MapRouterSetting;

import java.lang.ref.WeakReference;

/**
 * The one-key report listener a page registers through MapHelper; holds its page weakly.
 */
class OneKeyReportListenerImpl implements MapRouterSetting.OneKeyReportListener {
    private final WeakReference<Activity> activityRef;

    OneKeyReportListenerImpl(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    Activity getActivity() {
        return activityRef.get();
    }
}
