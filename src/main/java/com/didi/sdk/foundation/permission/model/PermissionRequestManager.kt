/*
 * Routes a single permission request for a page to the app's permission service. The request is
 * denied outright when the page is finishing or destroyed. The class also holds one shared
 * Reporter, which sends permission events to the event tracker.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didichuxing.omega.sdk.Omega

/**
 * Asks for permissions on a page: a finished page is denied, else the permission service answers
 * (at once when granted, else after asking the driver).
 */
internal class PermissionRequestManager : PermissionScene {

    /**
     * The PermissionScene entry point, which behaves exactly like showPermissionRequest.
     */
    override fun requestPermission(activity: FragmentActivity, permission: PermissionServiceProvider.Permission,
                                   callback: PermissionServiceProvider.RequestCallback) {
        showPermissionRequest(activity, permission, callback)
    }

    fun showPermissionRequest(activity: FragmentActivity, permission: PermissionServiceProvider.Permission,
                              callback: PermissionServiceProvider.RequestCallback) {
        // A dead page cannot show a dialog, so the callback hears denial straight away and the
        // service is never asked.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onPermissionDenied(permission)
        } else {
            PermissionService.getInstance().request(permission, callback)
        }
    }

    /** Tracks the permission requests' events by code and remark. */
    class Reporter {
        fun report(code: Int, remark: String) {
            // Each event is tracked under the name permission_request, with the code and remark as
            // its attributes.
            Omega.trackEvent("permission_request", mapOf("code" to code, "remark" to remark))
        }
    }

    companion object {
        /**
         * One Reporter is shared by every manager.
         */
        val reporter = Reporter()
    }
}
