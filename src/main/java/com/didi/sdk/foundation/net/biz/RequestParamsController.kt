/*
 * Keeps the latest remote rules for the common request parameters, fetched from the configuration
 * client on each refreshConfig call.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.apollo.NetReqParamsControlApollo

/**
 * Holds the remote rules on the common parameters of the requests; refreshConfig reads them anew.
 */
class RequestParamsController(private val apollo: NetReqParamsControlApollo = NetReqParamsControlApollo()) {

    /** The remote rules, or null while none is set. */
    @Volatile
    var config: Config? = null
        private set

    fun refreshConfig() {
        // Replaces the rules whole; the volatile field lets other threads see the new value.
        config = apollo.getApolloConfig()
    }

    /** The rules of the common parameters. */
    class Config {
        /** A rule that leaves some common parameters out of a request. */
        interface RemoveParamOpI
    }
}
