// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push.oppo;

import android.os.Build;

/** The OPPO system push channel: supported on that maker's phones only. */
public class OppoPushComponent implements com.didi.sdk.component.push.PushComponent {
    @Override
    public boolean isSupported() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
