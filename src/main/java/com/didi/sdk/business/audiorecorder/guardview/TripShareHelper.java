/*
 * Starts a trip share for an order from a valid activity. With no order id it shows an explanatory
 * dialog; otherwise it shows loading and sends the share request, keeping the returned handle so
 * cancelShare can cancel it.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.audiorecorder.R;
import com.didi.sdk.business.audiorecorder.guardview.api.DriverShareRequest;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.tools.utils.ActivityUtil;

public final class TripShareHelper {
    /**
     * Static, so only the most recent request can be cancelled; each new share replaces the
     * handle.
     */
    private static Object shareRequest;

    public static void shareTrip(Activity activity, String orderId) {
        if (!ActivityUtil.isActivityInvalid(activity)) {
            if (TextUtils.isEmpty(orderId)) {
                DialogService.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder().setMessage(activity.getResources().getString(R.string.msg_trips_share_before_order)).build());
                return;
            }
            LoadingService.getInstance().showLoading(activity);
            shareRequest = new DriverShareRequest().requestShare(orderId, new DriverShareCallback(activity));
        }
    }

    public static void cancelShare() {
        NetClient.getInstance().cancel(shareRequest);
    }
}
