/*
 * Receives the result of the call confirmation dialog: on confirm it opens the dialer with the
 * number, and on either result it clears the view's dialogShowing flag.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.DialogServiceProvider;

class CallConfirmCallback implements DialogServiceProvider.InterceptCallback<Object> {
    final String phoneNumber;
    final DriverSafetyGuardView view;

    CallConfirmCallback(DriverSafetyGuardView view, String phoneNumber) {
        this.view = view;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onAccess(String tag, Object params, String result) {
        this.view.dialogShowing = false;
        // The DIAL action only fills in the dialer; the user still places the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + this.phoneNumber));
        this.view.guardContext.startActivity(intent);
    }

    @Override
    public void onRefuse(String tag, Object params, String result) {
        this.view.dialogShowing = false;
    }
}
