/*
 * Holds one shared VerifyCallback: setting one replaces the one before, and the getter returns
 * null until one is set or after null is set.
 */
package com.fennevex.pay.pay;

import com.fennevex.pay.pay.net.FinPayNetManager;

/** Who hears the answer of the payment made with a password's token (one at a time). */
public final class VerifyManager {
    private static final VerifyManager INSTANCE = new VerifyManager();
    private FinPayNetManager.VerifyCallback verifyCallback;

    private VerifyManager() {
    }

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    public void setVerifyCallback(FinPayNetManager.VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    public FinPayNetManager.VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }
}
