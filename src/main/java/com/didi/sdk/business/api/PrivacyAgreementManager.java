/*
 * One shared instance writes the driver's answer to the "agreed" key of the "privacy_agreement"
 * preferences.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Whether the driver has agreed to the privacy agreement, kept in the app's preferences.
 */
public final class PrivacyAgreementManager {

    private static final PrivacyAgreementManager INSTANCE = new PrivacyAgreementManager();

    private PrivacyAgreementManager() {
    }

    public static PrivacyAgreementManager getInstance() {
        return INSTANCE;
    }

    public void setPrivacyAgreed(boolean agreed) {
        Context context = AppContextService.getInstance().getContext();
        // Before the app context is set, the call does nothing and the answer is not kept.
        if (context != null) {
            // apply writes to disk in the background, but readers of the same preferences see the
            // new value at once.
            context.getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE).edit()
                    .putBoolean("agreed", agreed).apply();
        }
    }
}
