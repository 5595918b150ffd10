/*
 * Three reasons: a first entry, a manual refresh and an automatic one.
 */
package com.didi.sdk.business.orderselector.constants

/** Why the list is asked for, sent to the server as "scene". */
enum class RequestScene(val value: Int) {
    FIRST_IN(1),
    REFRESH_MANUAL(2),
    REFRESH_AUTO(3)
}
