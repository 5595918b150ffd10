/*
 * Callbacks for an install's start, its progress value, state changes, and each module becoming
 * ready.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.ModuleInfo;

public interface InstallStateListener {
    void onStart();
    void onProgress(float percent);
    void onStateChanged(int state);
    void onModuleReady(ModuleInfo moduleInfo);
}
