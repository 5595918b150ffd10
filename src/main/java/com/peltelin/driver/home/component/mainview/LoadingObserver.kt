/*
 * Shows or hides a page loading dialog from a Boolean flag, keeping the dialog handle on the
 * fragment. True runs the fragment's dismiss runnable, then opens a new dialog only when no usable
 * one exists. False schedules that same runnable, so both paths share one runnable and one handle.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.LoadingService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.tools.ResourcesHelper
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.main.MainActivity

internal class LoadingObserver(

    val viewModel: HomeViewModel, val fragment: HomeFragment
) : Observer<Boolean> {

    override fun onChanged(showLoading: Boolean) {
        showLoading(showLoading)
    }

    fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            Schedulers.execute(fragment.getDismissLoadingRunnable())
            val dialog: DialogServiceProvider.DialogHandle? = fragment.pageLoadingDialog
            // Keep the current dialog while it is still alive and holds a dialog
            if (dialog == null || dialog.isDismissed() || dialog.getDialog() == null) {
                val result =
                    LoadingService.getInstance().showLoading(MainActivity.getInstance(), ResourcesHelper.getString(R.string.loading))
                fragment.pageLoadingDialog = result
            }
            return
        }
        // A false value never hides the dialog at once: the dismiss runnable runs on the main
        // thread 1000 ms later.
        Schedulers.executeOnMainThreadDelay(fragment.getDismissLoadingRunnable(), 1000)
    }
}
