/*
 * Constant description of the write-external-storage permission: scene 1, request code 5,
 * compulsive, not checked when a page starts, with SdCardPermission as its checker class.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * The internal constructor limits creation to this module.
 */
class SdCardPermissionInfo internal constructor() : PermissionServiceProvider.Permission {
    override fun checkOnPageStarted(): Boolean = false

    override fun getScene(): Int {
        return 1
    }

    override fun getDesc(): String {
        return "存储"
    }

    override fun isCompulsive(): Boolean {
        return true
    }

    override fun getRequestCode(): Int {
        return 5
    }

    override fun getString(): String {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    override fun getCheckerClz(): Class<SdCardPermission> {
        return SdCardPermission::class.java
    }

}
