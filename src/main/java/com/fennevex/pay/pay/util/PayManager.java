/*
 * Tracks whether a password payment is under way through a single loading flag.
 */
package com.fennevex.pay.pay.util;

import com.fennevex.pay.pay.model.FinPayAgreementInfo;

/**
 * The password payment under way: valid from the moment it starts loading until cleared; its
 * agreement is the secret-free pay agreement.
 */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private boolean loading;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isValid() {
        // Only reports the loading flag; nothing else is checked.
        return loading;
    }

    public void clear() {
        // Has the same effect as setLoading(false).
        loading = false;
    }

    public FinPayAgreementInfo getAgreementInfo() {
        // Returns SecretFreePayManager's agreement, so both managers always hand out the same
        // value.
        return SecretFreePayManager.getInstance().getAgreementInfo();
    }
}
