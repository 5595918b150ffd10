/*
 * When invoked, passes the stored error and the owner's request to onFail, or does nothing if
 * callback is null.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.BaseNetResponse

internal class CallbackFailAction(
    private val owner: CommonRequestCallback,
    private val error: BaseNetResponse
) : () -> Unit {

    override fun invoke() {
        owner.callback?.onFail(owner.request, error)
    }
}
