/*
 * Runnable holding a host, activity, request code and permission; running it passes the activity
 * and a PermissionCheckRunnable built from this object to LocationService's checkPermission.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionServiceProvider

internal class PermissionDescRunnable(
    internal val host: PermissionHost,
    internal val activity: FragmentActivity,
    internal val requestCode: Int,
    internal val permission: PermissionServiceProvider.Permission
) : Runnable {
    override fun run() {
        LocationService.getInstance().checkPermission(activity, PermissionCheckRunnable(this))

    }
}
