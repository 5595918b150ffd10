/*
 * Declares the five pay calls for the RPC framework, which builds the implementation from the
 * annotations. Every call posts the map from PayHttpManager.request as a form body to its own
 * path. One timeout set on the interface covers all of them, and Gson handles both directions.
 * Each reply is decoded into PayResponse of the call's data type and delivered on the main thread,
 * as @TargetThread(MAIN) asks.
 */
package com.kf.universal.pay.sdk.net;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz.FormBody;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.util.Map;

/**
 * The pay server's calls for one order; every reply is {errno, errmsg, data}.
 */
@Timeout(30000L)
@Serialization(GsonSerializer.class)
@Deserialization(GsonDeserializer.class)
public interface PayRpcApi extends RpcService {

    /**
     * getPayInfo and changePayInfo both decode into PayResponse<PayInfo>. A new call must keep the
     * PayResponse wrapper, or PayRpcCallback cannot read errno.
     */
    @FormBody
    @Path("/universal/getPayInfo")
    Object getPayInfo(@BodyParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN) RpcService.Callback<PayResponse<PayInfo>> callback);

    @FormBody
    @Path("/universal/changePayInfo")
    Object changePayInfo(@BodyParameter("") Map<String, Object> params,
                         @TargetThread(ThreadType.MAIN) RpcService.Callback<PayResponse<PayInfo>> callback);

    /**
     * Answers with PrepayInfo rather than PayInfo. The body carries deep_link and sign_channel_id
     * only when PayHttpManager added them.
     */
    @FormBody
    @Path("/universal/prepay")
    Object prepay(@BodyParameter("") Map<String, Object> params,
                  @TargetThread(ThreadType.MAIN) RpcService.Callback<PayResponse<PrepayInfo>> callback);

    /**
     * Decodes into PayStatusModel, a type from the biz package rather than the sdk models.
     */
    @FormBody
    @Path("/universal/getPayStatus")
    Object getPayStatus(@BodyParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) RpcService.Callback<PayResponse<PayStatusModel>> callback);

    /**
     * Returns BillInfo on its own, the same type that PayInfo carries as billBasic.
     */
    @FormBody
    @Path("/universal/getBillDetail")
    Object getBillDetail(@BodyParameter("") Map<String, Object> params,
                         @TargetThread(ThreadType.MAIN) RpcService.Callback<PayResponse<BillInfo>> callback);
}
