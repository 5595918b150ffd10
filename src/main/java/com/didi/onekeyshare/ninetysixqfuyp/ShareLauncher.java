/*
 * Checks its arguments and passes the share request on to ShareApi.show.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.sharesdk.onekeyshare.ShareApi;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

/**
 * Share启动类
 *
 */
public final class ShareLauncher {

    private static final String TAG = ShareLauncher.class.getSimpleName();

    public static void show(Context context, OneKeyShareInfo shareInfo, ShareCallback.StartCallback startCallback) {
        if (context == null || shareInfo == null) {
            Log.e(TAG, "context or shareInfo maybe is null");
            // On a null argument it only logs, and startCallback is never invoked.
            return;
        }
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        ShareApi.show((Activity) context, shareInfo, startCallback);
    }

}
