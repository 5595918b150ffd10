package com.didi.sdk.business.orderselector.model

/** A way to sort the list: its type goes to the server, its text to the sort button. */
class OrderSelectorSortType(val type: Int, val text: String)
