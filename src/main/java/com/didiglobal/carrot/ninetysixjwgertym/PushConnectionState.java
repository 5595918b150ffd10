/*
 * Holds a connection flag that a one-shot listener sets once the push client first reports a
 * connection. Nothing here clears it again.
 */
package com.didiglobal.carrot.ninetysixjwgertym;

import com.didi.sdk.push.PushClient;

/**
 * Check connection state, is it suitable for request.
 */
public class PushConnectionState {
    static boolean connected = false;

    public static void listenConnection() {
        try {
            ConnectionListener listener = new ConnectionListener();
            PushClient.getClient().registerConnectionListener(listener);
        } catch (Throwable trb) {
        }
    }

    public static boolean isConnected() {
        return connected;
    }
}
