package com.didi.payment.sign.server

import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.codec.ResponseConverter
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Converter
import com.didichuxing.foundation.rpc.annotation.Dispatch
import com.didichuxing.foundation.rpc.annotation.Param
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.Serializer
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface SignMarketingService : RpcService {
    /**
     * Result arrives as a raw String through ResponseConverter, so the caller parses the body
     * itself.
     */
    @Path("/freepay/info")
    @Serializer(GsonSerializer::class)
    @Converter(ResponseConverter::class)
    fun getSignMarketingData(@Param("") params: Map<String, Any?>?,@Dispatch(ThreadType.MAIN) callback: RpcService.Callback<String>)
}
