// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.component.push;

/** Hands a vendor-channel message to the app. */
public interface PushDispatcher {
    void dispatch(String message);
}
