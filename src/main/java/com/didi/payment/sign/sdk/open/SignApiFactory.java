/*
 * Each create call returns a new SignApiImpl, so flows on different instances are never shared.
 */
package com.didi.payment.sign.sdk.open;

import com.didi.payment.sign.sdk.sign.SignApiImpl;

public final class SignApiFactory {
    private SignApiFactory() {
    }

    public static ISignApi create() {
        return new SignApiImpl();
    }
}
