/*
 * Each tab pairs the tab_type value sent to the server with a title.
 */
package com.didi.sdk.business.orderselector.constants

/** A tab of the order selector; its value names the list to the server. */
enum class OrderTabType(val value: Int, val title: String) {
    HH_SELECTOR(1, "实时单")
}
