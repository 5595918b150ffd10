/*
 * The contract for asking one permission on a page, which PermissionRequestManager implements; the
 * callback hears either granted or denied.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Asks the driver for one permission on a page; the callback hears the answer.
 */
internal interface PermissionScene {
    fun requestPermission(activity: FragmentActivity, permission: PermissionServiceProvider.Permission,
                          callback: PermissionServiceProvider.RequestCallback)
}
