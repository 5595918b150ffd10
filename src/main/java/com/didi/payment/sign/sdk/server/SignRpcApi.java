/*
 * Declares the remote signing endpoints as an RpcService interface, which the RPC factory turns
 * into a client. Class-level annotations put every call under the /web_wallet/passenger path, run
 * it through HeaderInterceptor and give it a 30000L timeout. Each method sends its whole parameter
 * map as a Gson-serialized body, with an empty BodyParameter name. It parses the reply with Gson
 * into the callback's generic type.
 */
package com.didi.payment.sign.sdk.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * Every callback is delivered on the main thread via TargetThread MAIN, so handlers may touch
 * views directly but must not block. The polling and one-off status queries share the SignStatus
 * reply type, so one callback type serves both. Cancel replies with SignCancelResult and the sign
 * request with SignResult.
 */
@Path(value = "/web_wallet/passenger")
@Interception(value = HeaderInterceptor.class)
@Timeout(value = 30000L)
public interface SignRpcApi extends RpcService {

    /**
     * 签约状态轮询查询
     */
    @com.didichuxing.foundation.rpc.annotation.Path(value = "/withholdPollingQuery")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    public Object querySignStatusPolling(@com.didichuxing.foundation.rpc.annotation.BodyParameter(value = "") Map<String, Object> params, @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignStatus> callback);

    /**
     * 取消签约
     */
    @Path(value = "/withholdCancel")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    public Object cancelSign(@com.didichuxing.foundation.rpc.annotation.BodyParameter(value = "") Map<String, Object> params, @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignCancelResult> callback);

    /**
     * 签约状态查询
     */
    @Path(value = "/withholdSignInfo")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    public Object querySignStatus(@com.didichuxing.foundation.rpc.annotation.BodyParameter(value = "") Map<String, Object> params, @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignStatus> callback);

    /**
     * 请求签约
     */
    @Path(value = "/withholdSign")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    public Object requestSign(@com.didichuxing.foundation.rpc.annotation.BodyParameter(value = "") Map<String, Object> params,
                              @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignResult> callback);

}
