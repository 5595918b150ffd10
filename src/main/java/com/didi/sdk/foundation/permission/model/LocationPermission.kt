/*
 * Checks the location permission and, for a page host, asks for it when it is missing.
 * checkPermission answers the host at once when either location permission is held. Otherwise it
 * routes an OnHomePageShowPermission request through PermissionRequestManager and passes the
 * driver's answer back to the host, together with the host's own request code and scene.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Checks the location permission: precise or approximate location is each enough to locate.
 */
class LocationPermission {
    companion object {
        /**
         * JvmStatic lets the Java provider call LocationPermission.isGranted directly, without
         * going through the companion.
         */
        @JvmStatic
        fun isGranted(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        /** Tells the host whether locating is allowed, asking the driver on the page first when it is not. */
        @JvmStatic
        internal fun checkPermission(host: PermissionHost, activity: FragmentActivity, requestCode: Int, scene: Int) {
            // Checked on the activity itself; when location is already granted, the request is
            // skipped and the host hears true at once.
            if (isGranted(activity)) {
                host.onLocationChecked(requestCode, scene, true)
                return
            }
            // A new manager is made for each check. A finished or destroyed page makes it answer
            // denied, which the host hears as false.
            PermissionRequestManager().showPermissionRequest(activity, OnHomePageShowPermission(),
                    object : PermissionServiceProvider.RequestCallback {
                        override fun onPermissionGranted(permission: PermissionServiceProvider.Permission) =
                                host.onLocationChecked(requestCode, scene, true)

                        override fun onPermissionDenied(permission: PermissionServiceProvider.Permission) =
                                host.onLocationChecked(requestCode, scene, false)
                    })
        }
    }
}
