/*
 * Runnable that defers a permission request: it stores a scene handler, activity, permission and
 * callback, and when run forwards the last three to the handler's requestPermission.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

internal class PermissionResultRunnable(
    private val handler: PermissionScene,
    private val activity: FragmentActivity,
    private val permission: PermissionServiceProvider.Permission,
    private val callback: PermissionServiceProvider.RequestCallback
) : Runnable {
    override fun run() {
        handler.requestPermission(activity,permission,callback)
    }

}
