/*
 * Eager process-wide singleton whose release hands teardown to the AlphaManager instance by
 * calling its destroy.
 */
package com.didichuxing.dfbasesdk.utils;

import com.didichuxing.alphaonesdk.AlphaManager;

/** Holds what a capture session loads once for all its pages: the detector engine's models. */
public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Frees the loaded models; the next session loads them again. */
    public void release() {
        AlphaManager.getInstance().destroy();
    }
}
