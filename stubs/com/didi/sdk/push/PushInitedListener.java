// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

/** Remembers that the long connection came up at least once since start. */
public class PushInitedListener implements PushConnectionListener {
    private static volatile boolean inited;

    @Override
    public void onConnection(PushConnResult result) {
        if (result.getRetCode() == 0) {
            inited = true;
        }
    }

    public static boolean isInited() {
        return inited;
    }
}
