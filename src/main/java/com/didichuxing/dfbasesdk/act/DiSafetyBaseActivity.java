/*
 * Subclasses get bus delivery between onCreate and onDestroy: registration follows super.onCreate,
 * and unregistering comes before super.onDestroy, so no event reaches a screen that is being torn
 * down.
 */
package com.didichuxing.dfbasesdk.act;

import android.os.Bundle;

import com.didichuxing.dfbasesdk.utils.BusUtils;

/** Base screen whose @Subscribe methods receive the safety SDKs' bus events while it lives. */
public abstract class DiSafetyBaseActivity extends DFBaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }
}
