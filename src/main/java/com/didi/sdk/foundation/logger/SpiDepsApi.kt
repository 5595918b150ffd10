/*
 * Static facade that answers the logger's questions about the debug flag, app context, log
 * directories, user phone and user id by asking the business service singletons on every call, so
 * nothing is cached here.
 */
package com.didi.sdk.foundation.logger

import android.content.Context
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.AppContextService
import com.didi.sdk.business.api.DirectoryService
import com.didi.sdk.business.api.LoginService
import java.io.File
import kotlin.jvm.JvmStatic

class SpiDepsApi {
    companion object {
        @JvmStatic
        fun isDebuggable(): Boolean {
            return AppInfoService.getInstance().isDebuggable()
        }

        @JvmStatic
        fun getAppContext(): Context {
            return AppContextService.getInstance().context
        }

        /**
         * Either directory may be null, so callers must handle a missing one.
         */
        @JvmStatic
        fun getLogDir(): File? {
            return DirectoryService.getInstance().getLogDir()
        }

        @JvmStatic
        fun getExtraLogDir(): File? {
            return DirectoryService.getInstance().getExtraLogDir()
        }

        @JvmStatic
        fun getUserPhone(): String? {
            return LoginService.getInstance().getPhone()
        }

        @JvmStatic
        fun getUserIdAsString(): String? {
            return LoginService.getInstance().getUid()
        }

    }
}
