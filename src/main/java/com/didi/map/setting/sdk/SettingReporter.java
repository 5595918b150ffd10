/*
 * Writes a warning under "MapSetting" in the form "<request> failed, type <type>"; nothing is sent
 * elsewhere.
 */
package com.didi.map.setting.sdk;

import android.util.Log;

/** Reports a failed settings request: its name and the kind (1 transport or reply). */
public class SettingReporter {
    public static void report(String request, int type) {
        Log.w("MapSetting", request + " failed, type " + type);
    }
}
