/*
 * The receiver for LocationPermission.checkPermission: it gets back the request code and scene it
 * passed in, along with whether locating is allowed.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Hears the answer to a location check started for it, by its request code and scene.
 */
internal interface PermissionHost {
    fun onLocationChecked(requestCode: Int, scene: Int, granted: Boolean)
}
