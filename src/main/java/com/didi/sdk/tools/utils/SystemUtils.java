/*
 * Asks the system keyguard service whether the lock screen is up, and answers false when the
 * service cannot be obtained.
 */
package com.didi.sdk.tools.utils;

import android.app.KeyguardManager;
import android.content.Context;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static final class KeyguardUtils {

        private KeyguardUtils() {
        }

        /** True while the lock screen is shown. */
        public static boolean isKeyguardLocked(Context context) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return km != null && km.isKeyguardLocked();
        }
    }
}
