/*
 * canStartOff decides from the access state that DriverInfoService holds. When it is false, a
 * caller can show getBlockedMessage and call handleBlocked, which opens StateDetectActivity. Both
 * of those need the app context to be set already.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.statedetect.StateDetectActivity;

/**
 * Whether the driver may go online at all: not while the server's profile says the driver may
 * take no orders. A blocked driver is sent to the state self-check, which tells what stops it.
 */
public final class StartOffChecker {

    private static final StartOffChecker INSTANCE = new StartOffChecker();

    public static StartOffChecker getInstance() {
        return INSTANCE;
    }

    private StartOffChecker() {
    }

    /** True unless the driver's profile, once known, says orders are off. */
    public boolean canStartOff() {
        DriverInfoServiceProvider.AccessState state = DriverInfoService.getInstance().getAccessState();
        // A null state means the profile is not known yet, and the driver is let online.
        return state == null || state.isEnabled();
    }

    public String getBlockedMessage() {
        return AppContextService.getInstance().getContext()
                .getString(com.didi.sdk.business.statedetect.R.string.state_detect_default_error_summary);
    }

    public void handleBlocked() {
        Context context = AppContextService.getInstance().getContext();
        // NEW_TASK is needed because the screen is started from the application context, not from
        // an activity.
        context.startActivity(new Intent(context, StateDetectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
