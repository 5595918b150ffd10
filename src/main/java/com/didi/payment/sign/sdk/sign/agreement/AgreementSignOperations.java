/*
 * Differs from WithholdSignOperations only by setting count to 183 after the parent's constructor
 * set 134.
 */
package com.didi.payment.sign.sdk.sign.agreement;

import android.content.Context;

import com.didi.payment.sign.sdk.sign.withhold.WithholdSignOperations;

/** Agreement sign (183): the same flow as withhold, asked for and polled as channel 183. */
public class AgreementSignOperations extends WithholdSignOperations {
    public AgreementSignOperations(Context context) {
        super(context);
        count = 183;
    }
}
