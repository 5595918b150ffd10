/*
 * Only declares Creator, which builds a ViewModel for a given ViewModelStoreOwner.
 */
package com.didi.sdk.business.orderselector.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/** Makes the view model of a selector page for its owner. */
class OrderSelectorViewModelFactory {
    interface Creator {
        fun create(owner: ViewModelStoreOwner): ViewModel
    }
}
