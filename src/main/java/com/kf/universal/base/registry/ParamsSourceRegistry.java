/*
 * Static holder for the ParamsSource; BridgeManager stores a BridgeParamsSource wrapper here. The
 * getter returns null before registration, and the last setter wins.
 */
package com.kf.universal.base.registry;

import com.kf.universal.base.bridge.callback.ParamsSource;

public class ParamsSourceRegistry {

    private static ParamsSource paramsSource;

    public static ParamsSource getParamsSource() {
        return paramsSource;
    }

    public static void setParamsSource(ParamsSource paramsSource) {
        ParamsSourceRegistry.paramsSource = paramsSource;
    }
}
