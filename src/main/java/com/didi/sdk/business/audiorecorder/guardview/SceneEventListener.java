/*
 * Forwards safety guard events to the view: a non-empty call number opens the confirmation dialog,
 * and a web request opens the URL through the web service with the view's context.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.text.TextUtils;

import com.didi.sdk.business.api.WebService;
import com.ride.sdk.safetyguard.api.SafetyEventListener;

class SceneEventListener extends SafetyEventListener {
    final DriverSafetyGuardView view;

    SceneEventListener(DriverSafetyGuardView view) {
        this.view = view;
    }

    @Override
    public void onCallClick(int type, String phoneNumber) {
        // Null or empty numbers are ignored.
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.view.showCallDialog(phoneNumber);
        }
    }

    @Override
    public void onOpenWebView(String url, String type, int stringRes) {
        WebService.getInstance().openUrl(this.view.guardContext, url);
    }
}
