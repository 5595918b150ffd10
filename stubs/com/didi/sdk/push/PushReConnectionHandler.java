// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

/** Counts the successful connections, so a reconnection (count above 1) can be told apart. */
public class PushReConnectionHandler implements PushConnectionListener {
    private static int connections;

    @Override
    public synchronized void onConnection(PushConnResult result) {
        if (result.getRetCode() == 0) {
            connections++;
        }
    }

    public static synchronized boolean isReconnection() {
        return connections > 1;
    }
}
