/*
 * Holds one ExtraParamsSource in a static field. Each set replaces the old value, and the getter
 * returns null until something is set.
 */
package com.kf.universal.base.registry;

import com.kf.universal.base.bridge.callback.ExtraParamsSource;

public class ExtraParamsSourceRegistry {

    private static ExtraParamsSource extraParamsSource;

    public static ExtraParamsSource getExtraParamsSource() {
        return extraParamsSource;
    }

    public static void setExtraParamsSource(ExtraParamsSource paramsSource) {
        ExtraParamsSourceRegistry.extraParamsSource = paramsSource;
    }
}
