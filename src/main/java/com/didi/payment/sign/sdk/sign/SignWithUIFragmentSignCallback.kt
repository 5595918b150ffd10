/*
 * Forwards SDK sign callbacks to SignWithUIFragment: it shows a loading toast when pulling starts,
 * sends results to handleSignResult, and starts the sign flow for real signing.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.R
import com.didi.payment.sign.sdk.open.callback.SignCallback

internal class SignWithUIFragmentSignCallback(private val outer: SignWithUIFragment) : SignCallback {

    override fun onPullStart() {
        outer.context?.run {
            outer.showMessage(getString(R.string.wallet_toast_sign_result_loading), false)
        }
    }

    override fun onResult(errCode: Int, errMsg: String, data: String?) {
        outer.handleSignResult(errCode, errMsg, data)
    }

    override fun onRealSign() {
        // Starts the flow only when no flow is already running.
        if(!outer.isSigning) {
            outer.beginSignFlow()
        }
    }
}
