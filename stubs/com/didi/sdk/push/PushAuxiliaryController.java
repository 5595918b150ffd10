// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

/** Keeps the result code of the last connection attempt. */
public class PushAuxiliaryController implements PushConnectionListener {
    private static volatile int lastRetCode = -1;

    @Override
    public void onConnection(PushConnResult result) {
        lastRetCode = result.getRetCode();
    }

    public static int getLastRetCode() {
        return lastRetCode;
    }
}
