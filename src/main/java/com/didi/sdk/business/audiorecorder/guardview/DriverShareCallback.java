/*
 * Net callback for the trip share request. Both outcomes first close the loading shown on the
 * activity, then stop if the activity is gone. A success with a non-zero errno, no data or an
 * empty url is handed to onFailure. onFailure shows the server's errmsg in a dialog when there is
 * one.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.audiorecorder.guardview.api.DriverShareRequest;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.ActivityUtil;

/**
 * Takes the trip share link: closes the loading, then offers the link to the apps that can send
 * it, or shows the server's message when there is none.
 */
class DriverShareCallback implements NetCallback<DriverShareRequest.ShareResponse> {
    final Activity activity;

    DriverShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String path, DriverShareRequest.ShareResponse response) {
        // Dismissed before the activity check, so the loading is closed on every path.
        LoadingService.getInstance().dismissLoading(activity);
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        // For example, errno 0 with an empty url goes to onFailure, which dismisses the loading a
        // second time before deciding on the dialog.
        if (response.errno != 0 || response.data == null || TextUtils.isEmpty(response.data.url)) {
            onFailure(path, response);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, response.data.title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(response.data.content)
                        ? response.data.url : response.data.content + " " + response.data.url);
        activity.startActivity(Intent.createChooser(send, response.data.title));
    }

    @Override
    public void onFailure(String path, BaseNetResponse response) {
        LoadingService.getInstance().dismissLoading(activity);
        // An empty or missing errmsg shows nothing, so that failure stays silent.
        if (!ActivityUtil.isActivityInvalid(activity) && response != null && !TextUtils.isEmpty(response.errmsg)) {
            DialogService.getInstance().showDialog(activity,
                    new DialogServiceProvider.DialogInfo.Builder().setMessage(response.errmsg).build());
        }
    }
}
