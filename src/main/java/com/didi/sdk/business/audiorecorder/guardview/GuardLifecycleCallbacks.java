/*
 * Ties the guard icon to the activity lifecycle: each created activity goes to attachIfAllowed,
 * which filters by page and protocol, and each destroyed activity goes to detachGuardIcon.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.AppLifecycleCallbacks;

class GuardLifecycleCallbacks extends AppLifecycleCallbacks {
    final GuardIconAttachHelper helper;

    GuardLifecycleCallbacks(GuardIconAttachHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.helper.attachIfAllowed(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.helper.detachGuardIcon(activity);
    }
}
