package com.didi.sdk.business.orderselector.view.instant_list

import android.content.Context
import androidx.lifecycle.Observer
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider

internal class DialogInfoObserver<T>(private val fragment: InstantOrderListFragment) : Observer<T> {
    override fun onChanged(t: T) {
        showDialog(t as DialogServiceProvider.DialogInfo?)
    }

    /**
     * The activity may be null once detached; it is still passed on as a nullable Context, with the
     * view model's grab button listener.
     */
    fun showDialog(dialogInfo: DialogServiceProvider.DialogInfo?) {
        DialogService.getInstance().showDialog(
            fragment.activity as Context?,
            dialogInfo,
            fragment.viewModel.grabBtnClickCallback)
    }
}
