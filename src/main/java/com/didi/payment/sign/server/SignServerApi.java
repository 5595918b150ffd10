/*
 * The rpc library builds each request from these annotations. The type's path is joined with the
 * method's, and every call passes through HeaderInterceptor and times out after 30000 ms. The
 * params map is sent as the Gson-serialized body, and the parsed answer arrives on the main
 * thread.
 */
package com.didi.payment.sign.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/** The sign page's paths on the wallet. */
@Path(value = "/web_wallet/passenger")
@Interception(value = HeaderInterceptor.class)
@Timeout(value = 30000L)
@Serialization(value = GsonSerializer.class)
@Deserialization(value = GsonDeserializer.class)
public interface SignServerApi extends RpcService {

    /**
     * SignServerImpl adds bind_type and with_auto_pay to the common params.
     */
    @Path(value = "/withholdList")
    Object getSignStatus(@BodyParameter(value = "") Map<String, Object> params,
                         @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignStatus> callback);

    /**
     * SignServerImpl adds channel_id only.
     */
    @Path(value = "/withholdChannelInfo")
    Object getSignInfo(@BodyParameter(value = "") Map<String, Object> params,
                       @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignInfo> callback);

    /**
     * SignServerImpl adds id and open as 1 or 0. As with the other calls, the returned Object is
     * not used by SignServerImpl.
     */
    @Path(value = "/withholdAutoPay")
    Object setAutoPay(@BodyParameter(value = "") Map<String, Object> params,
                      @TargetThread(value = ThreadType.MAIN) RpcService.Callback<BaseResponse> callback);
}
