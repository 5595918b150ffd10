/*
 * Reads the device id the reader sends with its requests.
 */
package com.veltefen.idocr.reader;

import android.content.Context;
import android.provider.Settings;

/** The device identity the reader sends with its requests. */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // The system's ANDROID_ID setting; Settings.Secure.getString returns null when it is
        // unset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
