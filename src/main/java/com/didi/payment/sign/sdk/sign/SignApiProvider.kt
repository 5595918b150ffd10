/*
 * Function object that returns SignApiFactory.create() each time it is invoked.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.SignApiFactory

internal object SignApiProvider : () -> ISignApi  {
    override fun invoke(): ISignApi {
        return SignApiFactory.create()
    }

}
