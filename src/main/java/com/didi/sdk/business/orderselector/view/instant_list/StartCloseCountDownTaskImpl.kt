/*
 * Concrete StartCloseCountDownTask that hands its AutoRefreshState LiveData (the lifecycleOwner
 * parameter), nullable timer and callback straight to the parent, adding no behavior.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.MutableLiveData
import com.didi.sdk.business.orderselector.model.AutoRefreshState

class StartCloseCountDownTaskImpl internal constructor(private val viewModel: InstantOrderListViewModel, lifecycleOwner: MutableLiveData<AutoRefreshState>, timer: ResettableCountDownTimer?, callback: () -> Unit) : InstantOrderListViewModel.StartCloseCountDownTask(lifecycleOwner, timer, callback) {

}
