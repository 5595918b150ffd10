/*
 * Defers showing a permission request: run calls the owning manager's showPermissionRequest with
 * the stored activity, permission and callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * The parameter named scene holds a RequestCallback, not a scene number.
 */
internal class ShowPermissionRequestRunnable(val owner: PermissionRequestManager, val activity: FragmentActivity,
                                 val permission: PermissionServiceProvider.Permission,
                                 val scene: PermissionServiceProvider.RequestCallback) : Runnable {
    override fun run() {
        owner.showPermissionRequest(activity, permission, scene)
    }
}
