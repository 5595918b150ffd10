// Stand-in for the push SDK (not rebuilt): told when the long connection comes up.
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
