/*
 * Holds the sort options and the chosen one. Both flags start false and are read and written only
 * through their get and set methods.
 */
package com.didi.sdk.business.orderselector.model

/** The sort choices and the chosen one; the flags say what the page is to do once. */
class OrderSelectorSortInfo {
    var isFirstRequest = false
    var sortType: OrderSelectorSortType? = null
    var sortList: List<OrderSelectorSortType> = emptyList()
    private var shouldShowDialog = false
    private var shouldUpdateSortType = false

    fun getShouldShowDialog() = shouldShowDialog
    fun setShouldShowDialog(value: Boolean) { shouldShowDialog = value }
    fun getShouldUpdateSortType() = shouldUpdateSortType
    fun setShouldUpdateSortType(value: Boolean) { shouldUpdateSortType = value }
}
