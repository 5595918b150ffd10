/*
 * Writes at info level under the tag "MapSetting", with the given tag joined directly to the
 * message.
 */
package com.didi.map.setting.sdk;

import android.util.Log;

/** The settings module's log. */
public class SettingLogger {
    public static void log(String tag, String message) {
        Log.i("MapSetting", tag + message);
    }
}
