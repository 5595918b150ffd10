/*
 * Eager singleton with a private constructor; getInstance always returns the same object.
 */
package com.didichuxing.dfbasesdk.utils;

/** The SDK's one holder of shared resource look-ups, which guide views take at init. */
public final class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    private ResourceHelper() {
    }

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }
}
