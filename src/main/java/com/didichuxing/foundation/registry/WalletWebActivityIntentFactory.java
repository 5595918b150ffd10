/*
 * Typed Callable whose call() delegates to create(), so each invocation returns a newly
 * constructed WalletWebActivityIntent. Any exception the constructor throws passes unchanged
 * through both methods.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class WalletWebActivityIntentFactory implements Callable<com.didi.payment.sign.web.WalletWebActivityIntent> {
    @Override
    public com.didi.payment.sign.web.WalletWebActivityIntent call() throws Exception {
        return create();
    }

    public com.didi.payment.sign.web.WalletWebActivityIntent create() throws Exception {
        return new com.didi.payment.sign.web.WalletWebActivityIntent();
    }
}
