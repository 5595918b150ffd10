/*
 * Shows or dismisses the fragment's grab loading dialog for each GrabLoadingState, and keeps the
 * dialog in fragment.mGrabDialog. A loading state opens a dialog through the child fragment
 * manager, using 0 when the dispatch type is null. A non-loading state dismisses the dialog with
 * state loss allowed and clears the field.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog

internal class GrabLoadingObserver<T>(private val fragment: InstantOrderListFragment) : Observer<T> {
    override fun onChanged(t: T) {
        handleGrabLoading(t as GrabLoadingState)
    }

    fun handleGrabLoading(grabLoadingState: GrabLoadingState) {
        if (grabLoadingState.isLoading) {
            // A dialog that is added and not being removed is still showing, so no second one is
            // opened.
            if (fragment.mGrabDialog != null && fragment.mGrabDialog!!.isAdded && !fragment.mGrabDialog!!.isRemoving) {
                return
            }
            fragment.mGrabDialog = OrderGrabLoadingDialog.show(fragment.childFragmentManager, grabLoadingState.orderDispatchType ?: 0)
        } else if (fragment.mGrabDialog != null && fragment.mGrabDialog!!.isAdded && !fragment.mGrabDialog!!.isRemoving) {
            fragment.mGrabDialog!!.dismissAllowingStateLoss()
            fragment.mGrabDialog = null
        }
    }
}
