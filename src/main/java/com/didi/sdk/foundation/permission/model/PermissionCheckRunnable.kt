/*
 * When run, passes the wrapped request's host, activity, request code and scene to
 * LocationPermission.checkPermission.
 */
package com.didi.sdk.foundation.permission.model

internal class PermissionCheckRunnable(val request: PermissionDescRunnable) : Runnable {
    override fun run() {
        LocationPermission.checkPermission(request.host,
                request.activity, request.requestCode, request.permission.scene)
    }
}
