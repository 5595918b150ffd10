/*
 * Feeds a picker a fixed list of sort types, supplied once at construction.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.view.picker.IPickerDataInject

class SortTypeDataInjector(private val sortTypes: List<OrderSelectorSortType>) :
    IPickerDataInject<OrderSelectorSortType> {

    /**
     * Ignores the incoming list, even when null, and always returns the constructor's list.
     */
    override fun getData(list: List<OrderSelectorSortType>?): List<OrderSelectorSortType> {
        return sortTypes
    }
}
