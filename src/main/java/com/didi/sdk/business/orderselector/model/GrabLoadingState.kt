package com.didi.sdk.business.orderselector.model

/** Whether the grab loading dialog shows, and for which dispatch type. */
class GrabLoadingState(var isLoading: Boolean, var orderDispatchType: Int?)
