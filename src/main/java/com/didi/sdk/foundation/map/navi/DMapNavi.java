/*
 * Sends an ACTION_VIEW intent with a geo: URI for the destination, so any installed map app can
 * handle it. The trip is recorded in NaviManager only after the activity has started. A null
 * activity or destination, or no app able to handle the intent, returns false and records nothing.
 */
package com.didi.sdk.foundation.map.navi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.NaviModel;

import java.util.Locale;

/**
 * Starts navigation to a point: hands it to the navigation app of the device and records it in
 * NaviManager.
 */
public final class DMapNavi {
    private static final String TAG = "DMapNavi -> ";

    private DMapNavi() {
    }

    public static boolean start(FragmentActivity activity, NaviModel.WayPoint destination, String name, int mode) {
        if (activity == null || destination == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, buildUri(destination, name));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ApiLogger.getInstance().info(TAG + "no navigation app: " + e.getMessage());
            return false;
        }
        NaviManager.getInstance().onStarted(destination, name, mode);
        return true;
    }

    public static Uri buildUri(NaviModel.WayPoint destination, String name) {
        // Locale.US keeps the decimal separator a dot, and %f gives six decimals; for example
        // 39.9, 116.4 becomes "39.900000,116.400000".
        String point = String.format(Locale.US, "%f,%f", destination.lat, destination.lng);
        // The name is URI-encoded and put in parentheses after the point in the q query. A null
        // name adds nothing.
        return Uri.parse("geo:" + point + "?q=" + point + (name == null ? "" : "(" + Uri.encode(name) + ")"));
    }
}
