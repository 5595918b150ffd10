/*
 * Derives a type-3 (MD5-based) UUID from the UTF-8 bytes of the ANDROID_ID string, so the same id
 * always maps to the same UUID.
 */
package com.didi.sdk.tools.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A stable id of this device for this app, made from the system's Android id. */
    @SuppressLint("HardwareIds")
    public static String getUuid(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With no context or no id, the empty string is hashed, so every such call returns one
        // fixed value rather than a per-device one.
        if (androidId == null) {
            androidId = "";
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
