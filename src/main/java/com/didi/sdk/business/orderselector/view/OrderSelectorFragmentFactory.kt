/*
 * Maps order tab types to creators and returns a new wrapper fragment for a tab, or null when the
 * tab has no creator.
 */
package com.didi.sdk.business.orderselector.view

import androidx.fragment.app.Fragment

import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

class OrderSelectorFragmentFactory {
    interface Creator {
        fun create(): Fragment
    }

    /**
     * Built once, on first access, by factoriesInitializer.
     */
    private val factories: Map<OrderTabType, InstantOrderWrapperCreator> by lazy(factoriesInitializer)

    fun create(tabType: OrderTabType): InstantOrderWrapperFragment? {
        return factories[tabType]
            ?.createWrapper()
    }
}
