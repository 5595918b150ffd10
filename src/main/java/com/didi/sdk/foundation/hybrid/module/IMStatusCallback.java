/*
 * Relays each IM status change code, unchanged, from the IM service to the IM module's hybrid
 * container.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.IMServiceProvider;

class IMStatusCallback implements IMServiceProvider.IMStatusListener {
    final IMModule imModule;

    IMStatusCallback(IMModule iMModule) {
        this.imModule = iMModule;
    }

    @Override
    public void onStatusChanged(int i) {
        this.imModule.getHybridContainer().onIMStatusChanged(i);
    }
}
