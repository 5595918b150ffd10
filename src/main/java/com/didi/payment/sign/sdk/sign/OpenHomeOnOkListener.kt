/*
 * Dialog OK handler that sends the given activity to the home screen through
 * NavigationUtil.openHome when confirmed.
 */
package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.view.CommonDialog
import com.peltelin.driver.util.NavigationUtil

internal class OpenHomeOnOkListener(val activity:FragmentActivity): CommonDialog.OnOkListener {
    override fun onOk() {
        NavigationUtil.openHome(activity)
    }
}
