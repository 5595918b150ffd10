/*
 * Serves the dynamic-page bridge with app services: toggle lookups through ToggleService, system
 * and user info from HybridInfoProvider, link handling split between WebService and UriRouter,
 * toasts, and event tracking. The methods keep no state and guard against null input themselves.
 */
package com.peltelin.driver.ninetysixgzeaa

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.didi.hummer.core.engine.base.ICallback
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.api.CrashReporter
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.WebService
import com.didi.sdk.foundation.hybrid.HybridInfoProvider
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.UriRouter
import com.lorretro.libdynamic.bridge.DynamicBridge

class BridgeDelegate : DynamicBridge.BridgeDelegate {

    /**
     * Only TYPE_INFO_TOAST is checked; every other value, unknown ones included, gets a plain
     * toast.
     */
    companion object {
        private const val TYPE_COMPLETED_TOAST = 0
        private const val TYPE_ERROR_TOAST = 1
        private const val TYPE_INFO_TOAST = 2
    }

    /**
     * A null name returns defaultStatus; otherwise the toggle's allow() decides and defaultStatus
     * is ignored.
     */
    override fun getApollo(apolloName: String?, defaultStatus: Boolean): Boolean {
        if (apolloName != null) {
            return ToggleService.getInstance().getToggle(apolloName).allow()
        }
        return defaultStatus
    }

    override fun getApolloStringParam(
        apolloName: String?,
        paramKey: String?,
        defaultExperimentValue: String
    ): String? {
        // A null name returns null, not defaultExperimentValue.
        if (apolloName != null) {
            return ToggleService.getInstance().getToggle(apolloName)
                .experiment.getParam(paramKey, defaultExperimentValue)
        }
        return null
    }

    override fun getSystemInfo(): Map<String, Any?>? {
        return HybridInfoProvider.getSystemInfo()
    }

    override fun getUserInfo(context: Context?): Map<String, Any?>? {
        // Non-Activity contexts, including null, get null.
        if (context is Activity) {
            return HybridInfoProvider.getUserInfo(
                (context as Activity),
                null
            )
        }
        return null
    }

    override fun onHandleScheme(context: Context?, scheme: String?) {
        when {
            scheme == null -> {}
            scheme.startsWith("https://") || scheme.startsWith("http://") -> {
                WebService.getInstance()
            .openUrl(
                        context ?: AppContextService.getInstance().getContext(),
                        scheme
                    )
            }
            else -> {
                UriRouter.getInstance().handleUri(Uri.parse(scheme))
            }
        }
    }

    override fun onToastShow(context: Context?, type: Int, content: String?) {
        if (context == null || TextUtil.isEmpty(content)) {
            return
        }

        if (type == TYPE_INFO_TOAST) {
            ToastService.getInstance().showInfoToast(content)
        } else {
            ToastService.getInstance().showToast(content)
        }
    }

    override fun startWebActivity(context: Context?, url: String?) {
        // Unlike onHandleScheme, every non-null url goes to UriRouter, even http ones, and context
        // is unused.
        if (url != null) {
            UriRouter.getInstance().handleUri(Uri.parse(url))
        }
    }

    override fun onOpenAddressBook(context: Context?, callbackFunction: ICallback) {

    }

    override fun onShareMiniProgram(context: Context?, jsonStr: String?) {

    }

    override fun onShareMoments(context: Context?, momentsUrl: String?) {

    }

    override fun onTripShare(context: Context?, shareParams: Map<*, *>?) {

    }

    override fun onEventTrack(eventId: String?, map: Map<*, *>?) {
        // Because of erasure, this cast checks only that map is a Map, so any map or null passes
        // through with unverified key types.
        CrashReporter.getInstance().trackEvent(eventId, map as? Map<String, Any?>?)
    }
}
