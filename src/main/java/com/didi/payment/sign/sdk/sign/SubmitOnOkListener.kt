/*
 * Dialog OK handler that submits signing with signParam's channelId, the fragment's signKey and
 * the stored data and subMessage; it skips the call when signParam is null.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.CommonDialog

/**
 * 点击确认按钮后提交签约的回调
 *
 */
internal class SubmitOnOkListener(val outer:SignWithUIFragment, val data: String ,val subMessage: String): CommonDialog.OnOkListener {

    override fun onOk() {
        val param = outer.signParam
        if(param != null) {
            outer.submitSign(param.channelId, outer.signKey, data, subMessage)
        }
    }
}
