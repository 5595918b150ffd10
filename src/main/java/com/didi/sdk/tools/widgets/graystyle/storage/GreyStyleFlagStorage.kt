/*
 * One boolean flag: isNeedApply reads it back, setNeedApply stores it.
 */
package com.didi.sdk.tools.widgets.graystyle.storage

/**
 * Keeps whether the app should start grey, as the server last said.
 */
interface GreyStyleFlagStorage {
    fun isNeedApply(): Boolean
    fun setNeedApply(needApply: Boolean)
}
