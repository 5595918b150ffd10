package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.orderselector.api.OrderSelectorApi

/** What a grab is sent with: the selector's api and the touch report. */
class StriveConfig(val api: OrderSelectorApi, val cheatModel: OrderSelectorCheatModel)
