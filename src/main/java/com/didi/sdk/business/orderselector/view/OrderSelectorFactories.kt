package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

/** The page maker of each selector tab. */
internal val factoriesInitializer: () -> Map<OrderTabType, InstantOrderWrapperCreator> = {
    mapOf(OrderTabType.HH_SELECTOR to InstantOrderWrapperCreator())
}
