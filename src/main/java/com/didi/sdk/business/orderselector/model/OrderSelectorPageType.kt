/*
 * Pairs a page state with its data; the type can be changed, the data cannot.
 */
package com.didi.sdk.business.orderselector.model

/** Which state the list page shows, with its data (orders, disable info, a loading flag). */
class OrderSelectorPageType(var type: Type, val data: Any? = null) {
    enum class Type { NONE, DEFAULT, ORDER_LIST, EMPTY_ORDER_LIST, NET_ERROR, DISALLOW }
}
