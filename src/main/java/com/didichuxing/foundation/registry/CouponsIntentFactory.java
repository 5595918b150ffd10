/*
 * Typed Callable whose call() delegates to create(), so each invocation returns a newly
 * constructed UniversalCouponsIntent. Any exception the constructor throws passes unchanged
 * through both methods.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

final class CouponsIntentFactory implements Callable<com.kf.universal.base.hybrid.UniversalCouponsIntent> {
    @Override
    public com.kf.universal.base.hybrid.UniversalCouponsIntent call() throws Exception {
        return create();
    }

    public com.kf.universal.base.hybrid.UniversalCouponsIntent create() throws Exception {
        return new com.kf.universal.base.hybrid.UniversalCouponsIntent();
    }
}
