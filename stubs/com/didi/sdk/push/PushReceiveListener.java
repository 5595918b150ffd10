// Stand-in for the push SDK (the push SDK and its long-connection server are not rebuilt):
// a receiver of pushed messages.
package com.didi.sdk.push;

public interface PushReceiveListener {
    void onReceive(PushResponse response);
}
