/*
 * Supplies the instant order list view model to the order selector's view model factory.
 */
package com.didi.sdk.business.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListViewModel

class InstantOrderListViewModelCreator: OrderSelectorViewModelFactory.Creator {

    override fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel {
        // ViewModelProvider hands back the instance already held by this owner for the class, so
        // repeated calls share one view model.
        return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
    }
}
