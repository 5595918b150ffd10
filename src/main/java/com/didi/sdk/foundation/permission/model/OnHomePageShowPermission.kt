/*
 * Describes the fine-location permission for scene 1 with request code 0, as optional and not
 * checked when a page starts, and names LocationPermission as its checker class.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * The internal constructor limits creation to this module.
 */
class OnHomePageShowPermission internal constructor(): PermissionServiceProvider.Permission  {
    override fun getString(): String {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    override fun getScene(): Int {
        return 1;
    }

    override fun getDesc(): String {
        return "定位";
    }

    override fun getRequestCode(): Int {
        return 0;
    }

    override fun isCompulsive(): Boolean {
        return false;
    }

    override fun checkOnPageStarted(): Boolean {
        return false;
    }

    override fun getCheckerClz(): Class<LocationPermission> {
        return LocationPermission::class.java;
    }
}
