// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push.proxy;

/** Told when the push client asks for its logs to be uploaded. */
public interface LogupBindListener {
    void onUploadRequested();
}
