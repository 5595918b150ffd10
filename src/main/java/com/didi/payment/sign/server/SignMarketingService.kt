/*
 * Declares one RPC call to the /freepay/info path that sends a parameter map and hands back the
 * reply as text.
 */
package com.didi.payment.sign.server

import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.codec.StringDeserializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.BodyParameter
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface SignMarketingService : RpcService {
    /**
     * Gson serializes the map, but the reply stays an unparsed String for the caller, and the
     * callback runs on the main thread.
     */
    @Path("/freepay/info")
    @Serialization(GsonSerializer::class)
    @Deserialization(StringDeserializer::class)
    fun getSignMarketingData(@BodyParameter("") params: Map<String, Any?>?,@TargetThread(ThreadType.MAIN) callback: RpcService.Callback<String>)
}
