package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.ninetysixaxmhwtsj
import kotlin.jvm.ninetysixpzxnz.ninetysixpzxnz_2

/**
 * Adds no behaviour; it only passes owner, timer and callback to the view-model task.
 */
class StartCloseCountDownTaskImpl internal constructor(private val viewModel: InstantOrderListViewModel, lifecycleOwner: ninetysixaxmhwtsj, timer: ResettableCountDownTimer, callback: ninetysixpzxnz_2) : InstantOrderListViewModel.StartCloseCountDownTask(lifecycleOwner, timer, callback) {

}
