/*
 * Both methods return null unconditionally, so callers receive neither a local remove-parameter
 * operation nor a remote config.
 */
package com.didi.sdk.foundation.net.apollo

import android.net.Uri
import com.didi.sdk.foundation.net.biz.RequestParamsController

class NetReqParamsControlApollo {
    fun getLocalGlobalConfig(uri: Uri): RequestParamsController.Config.RemoveParamOpI? {
        return null
    }

    fun getApolloConfig(): RequestParamsController.Config? {
        return null
    }
}
