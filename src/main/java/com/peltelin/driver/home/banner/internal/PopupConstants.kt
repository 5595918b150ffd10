/*
 * Declares the internal tag name constant for the popup fragment.
 */
package com.peltelin.driver.home.banner.internal

internal const val TAG_FRAGMENT = "PopupFragment"
