package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.utils.PageUtil
import com.didi.payment.base.view.CommonDialog

/**
 * Dialog OK handler that leaves the sign flow and opens the home page.
 */
internal class OpenHomeOnOkListener(val activity:FragmentActivity): CommonDialog.OnOkListener {
    override fun onOk() {
        PageUtil.openHome(activity)
    }
}
