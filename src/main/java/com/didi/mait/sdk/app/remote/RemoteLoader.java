package com.didi.mait.sdk.app.remote;

/**
 * Told by the SDK when a mandatory bundle update arrived while the app's pages were already loaded,
 * so that it reloads them.
 */
public interface RemoteLoader {
    void refresh(String appId, int env);
}
