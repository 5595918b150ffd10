/*
 * Stand-in for the tracking SDK's feedback helper (the tracking SDK is not rebuilt): the
 * application it runs in.
 */
package com.didichuxing.omega.sdk.feedback.util;

import android.app.Application;

public class SwarmUtil {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
