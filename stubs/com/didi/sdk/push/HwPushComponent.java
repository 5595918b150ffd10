// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

import android.os.Build;

/** The HUAWEI system push channel: supported on that maker's phones only. */
public class HwPushComponent implements com.didi.sdk.component.push.PushComponent {
    @Override
    public boolean isSupported() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
