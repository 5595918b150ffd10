/*
 * Builds a new instant order wrapper fragment on every call.
 */
package com.didi.sdk.business.orderselector.view

import androidx.fragment.app.Fragment

import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

class InstantOrderWrapperCreator: OrderSelectorFragmentFactory.Creator {

    override fun create(): Fragment {
        return createWrapper()
    }

    /**
     * Gives callers the concrete type, while create returns a plain Fragment.
     */
    fun createWrapper(): InstantOrderWrapperFragment {
        return InstantOrderWrapperFragment()
    }
}
