/*
 * Singleton that reads the online-state service's status switch on every call instead of caching
 * it, so the answer follows the current switch.
 */
package com.didi.sdk.business.api.switchdriver;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;

/** Whether the switch between taking orders and the footprint state is on: the online-state switch. */
public final class SwitchDriverService {
    private static final SwitchDriverService INSTANCE = new SwitchDriverService();

    private SwitchDriverService() {
    }

    public static SwitchDriverService getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchEnabled() {
        // A missing switch counts as off.
        OnlineStateServiceProvider.StatusSwitch statusSwitch = OnlineStateService.getInstance().getStatusSwitch();
        return statusSwitch != null && statusSwitch.isEnabled();
    }
}
