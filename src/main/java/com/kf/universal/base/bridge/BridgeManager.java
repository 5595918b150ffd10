/*
 * Lets the host app plug in parameter providers. The params source is wrapped in a
 * BridgeParamsSource before it goes into a static registry, while the extra-params source is
 * stored as given.
 */
package com.kf.universal.base.bridge;

import com.kf.universal.base.bridge.callback.ExtraParamsSource;
import com.kf.universal.base.bridge.callback.ParamsSource;
import com.kf.universal.base.registry.ParamsSourceRegistry;
import com.kf.universal.base.registry.ExtraParamsSourceRegistry;
import com.kf.universal.base.locator.ServiceLocator;

public class BridgeManager {

    private BridgeManager() {
    }

    public static BridgeManager getInstance() {
        return ServiceLocator.get(BridgeManager.class);
    }

    public void registerParamsSource(ParamsSource paramsSource) {
        // Each registration replaces whatever source the registry held before.
        ParamsSourceRegistry.setParamsSource(new BridgeParamsSource(this, paramsSource));
    }

    public void registerExtraParamsSource(ExtraParamsSource extraParamsSource) {
        ExtraParamsSourceRegistry.setExtraParamsSource(extraParamsSource);
    }
}
