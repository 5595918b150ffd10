/*
 * Dialog OK handler that starts signing with the fragment's current signParam and does nothing
 * while signParam is null.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.CommonDialog

/**
 * 点击确认后发起签约
 *
 */
internal class StartSignOnOkListener(val outer: SignWithUIFragment) : CommonDialog.OnOkListener {

    override fun onOk() {
        val param = outer.signParam
        if(param != null) {
            outer.startSign(param)
        }
    }
}
