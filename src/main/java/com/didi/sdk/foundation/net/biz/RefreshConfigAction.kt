/*
 * Wraps controller.refreshConfig so it can be passed as a () -> Unit.
 */
package com.didi.sdk.foundation.net.biz

internal class RefreshConfigAction(
    private val controller: RequestParamsController
) : () -> Unit {

    override fun invoke() {
        controller.refreshConfig()
    }
}
