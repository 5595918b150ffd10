// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push.vivo;

import android.os.Build;

/** The vivo system push channel: supported on that maker's phones only. */
public class VivoPushComponent implements com.didi.sdk.component.push.PushComponent {
    @Override
    public boolean isSupported() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
