/*
 * Eager singleton; the private constructor leaves getInstance as the only way to reach it.
 */
package com.didichuxing.dfbasesdk.utils;

/** The safety SDKs' one preferences manager, which a guide page holds. */
public final class SpManager {

    private static final SpManager INSTANCE = new SpManager();

    private SpManager() {
    }

    public static SpManager getInstance() {
        return INSTANCE;
    }
}
