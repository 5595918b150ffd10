// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push.mi;

import android.os.Build;

/** The Xiaomi system push channel: supported on that maker's phones only. */
public class MiPushComponent implements com.didi.sdk.component.push.PushComponent {
    @Override
    public boolean isSupported() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
