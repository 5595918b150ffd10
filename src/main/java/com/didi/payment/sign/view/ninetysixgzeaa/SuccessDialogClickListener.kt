/*
 * Sends the dialog's url to its callback and then dismisses the dialog; with no data or no url, a
 * click does nothing.
 */
package com.didi.payment.sign.view.ninetysixgzeaa

import android.view.View

/**
 * 签约成功后营销弹窗点击监听
 */
class SuccessDialogClickListener(private val dialog:SuccessDialog):View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.getData()?.url?.let {url ->
            dialog.mCallback?.invoke(url)
            dialog.dismiss()
        }
    }
    
}
