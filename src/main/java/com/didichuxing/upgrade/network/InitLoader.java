/*
 * Builds the common parameters on the caller's thread, then fetches the settings on a thread named
 * UpgradeSDK_init. It posts the result to the main looper, so onInit runs on the main thread
 * exactly once, whether the fetch worked or not.
 */
package com.didichuxing.upgrade.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.upgrade.common.CommonParams;
import com.didichuxing.upgrade.core.InitCallback;
import com.didichuxing.upgrade.util.Logger;

import org.json.JSONObject;

/**
 * Fetches the upgrade settings (path upgrade/init): the least interval between automatic checks, in
 * seconds, and the grey-upgrade mode. A failed fetch gives 0 for both, the defaults.
 */
public final class InitLoader {
    static final String PATH = "upgrade/init";

    private InitLoader() {
    }

    public static void init(Context context, final InitCallback callback) {
        // Must run before the thread starts, since the request reads the params it builds.
        CommonParams.getInstance().init(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int interval = 0;
            int greyMode = 0;
            try {
                JSONObject reply = new JSONObject(UpgradeHttp.get(PATH, CommonParams.getInstance().getParams()));
                JSONObject data = reply.optJSONObject("data");
                // A missing errno counts as -1, so only an explicit 0 with a data object is used;
                // anything else keeps the zero defaults.
                if (reply.optInt("errno", -1) == 0 && data != null) {
                    interval = data.optInt("interval");
                    greyMode = data.optInt("grey_mode");
                }
            } catch (Exception e) {
                Logger.error("UpgradeSDK", "init failed: " + e);
            }
            final int i = interval;
            final int g = greyMode;
            main.post(() -> callback.onInit(i, g));
        }, "UpgradeSDK_init").start();
    }
}
