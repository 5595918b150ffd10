/*
 * Lets a callback tell a load-more apart from a first entry or a refresh.
 */
package com.didi.sdk.business.orderselector.constants

/** The user's or the page's action behind a list request. */
enum class OperationType {
    FIRST_IN,
    AUTO_REFRESH,
    PULL_TO_REFRESH,
    PULL_TO_LOAD_MORE,
    SORT_TYPE_CHANGED,
    ORDER_GRAB_FAIL
}
