/*
 * Tells a debuggable build from a release build by testing the application's flags.
 */
package com.didi.onehybrid.ninetysixjwgertym;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Environment check of the web container: pages of a debuggable build go to the test hosts.
 */
public class DebugEnvironment {

    /** True when the app is a debuggable (test) build. */
    public static boolean isDebuggable(Context context) {
        // A null context counts as not debuggable. Otherwise the FLAG_DEBUGGABLE bit decides.
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
