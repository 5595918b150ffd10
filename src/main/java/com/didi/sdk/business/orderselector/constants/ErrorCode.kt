/*
 * The errno values of the list reply that the selector tells apart.
 */
package com.didi.sdk.business.orderselector.constants

/** errno of the order list reply. */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),
    /** The selector is closed now (time fence); data.disable_info tells until when. */
    DISALLOW(15200)
}
