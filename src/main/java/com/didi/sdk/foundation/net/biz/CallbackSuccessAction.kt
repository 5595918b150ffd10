/*
 * Invoking delivers the stored data to onSuccess, or nothing if callback is null.
 */
package com.didi.sdk.foundation.net.biz

internal class CallbackSuccessAction(
    private val owner: CommonRequestCallback,
    private val data: Any?
) : () -> Unit {

    override fun invoke() {
        owner.callback?.onSuccess(owner.request, data)
    }
}
