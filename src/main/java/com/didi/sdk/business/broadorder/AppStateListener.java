/*
 * Only the move to the foreground acts, and every other state is ignored. Recovery runs on each
 * return to the foreground, not just the first.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.ForegroundStateService;

/**
 * On the app's return to the foreground, resumes the serving order or shows the pending broadcast
 * order again ({@link BroadOrderRecoveryForegroundCallback}).
 */
class AppStateListener implements ForegroundStateService.OnForegroundStateChangedListener {

    @Override
    public void onForegroundStateChanged(int state) {
        if (state == ForegroundStateService.STATE_FOREGROUND) {
            BroadOrderRecoveryForegroundCallback.INSTANCE.invoke();
        }
    }
}
