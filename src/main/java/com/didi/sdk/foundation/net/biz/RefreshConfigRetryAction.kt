/*
 * Its body matches RefreshConfigAction: each invoke calls refreshConfig once.
 */
package com.didi.sdk.foundation.net.biz

internal class RefreshConfigRetryAction(
    private val controller: RequestParamsController
) : () -> Unit {

    override fun invoke() {
        controller.refreshConfig()
    }

}
