/*
 * Maps a brand code to the SignOperations implementation for that sign flow. Any other code falls
 * back to a no-op implementation, so callers always get a non-null object.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.sign.agreement.AgreementSignOperations;
import com.didi.payment.sign.sdk.sign.monthpay.MonthPayImpl;
import com.didi.payment.sign.sdk.sign.wechat.WxPayImpl;
import com.didi.payment.sign.sdk.sign.wechat.WxUpgradePayImpl;
import com.didi.payment.sign.sdk.sign.withhold.WithholdSignOperations;

public class SignOperationsFactory {
    /**
     * no instances
     */
    private SignOperationsFactory() {
        // Throws even when called through reflection, so the class stays a holder for its static
        // method.
        throw new RuntimeException(SignOperationsFactory.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * sign with different brand
     */
    public static SignOperations create(Context context, int brand) {
        // Each listed code gets a new instance bound to the given context.
        switch (brand) {
            case 134:
                return new WithholdSignOperations(context);
            case 183:
                return new AgreementSignOperations(context);
            case 133:
                return new WxPayImpl(context);
            case 194:
                return new WxUpgradePayImpl(context);
            case 408:
                return new MonthPayImpl(context);
            default:
                return new NoOpSignOperations();
        }
    }
}
