/*
 * Shows each observed String as a toast through ToastService. One shared object serves every
 * registration.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.ToastService

object StringObserver : Observer<String> {

    override fun onChanged(t: String?) {
        handleMessage(t)
    }

    fun handleMessage(msg: String?) {
        ToastService.getInstance().showToast(msg)
    }

}
