/*
 * The succeeded states say whether more pages remain, and refresh and load outcomes are kept
 * apart.
 */
package com.didi.sdk.business.orderselector.constants

/** What the pull-to-refresh layout is to show after a request. */
enum class RefreshLayoutState {
    AUTO_REFRESH,
    REFRESH_SUCCEED,
    REFRESH_SUCCEED_WITH_NO_MORE,
    REFRESH_FAIL,
    LOAD_SUCCEED,
    LOAD_SUCCEED_WITH_NO_MORE,
    LOAD_FAIL
}
