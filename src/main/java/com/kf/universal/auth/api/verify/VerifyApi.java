/*
 * Declares the remote endpoints for channel listing, channel binding, identity checks and
 * login-code exchange as an RPC service interface that a factory turns into a callable proxy bound
 * to a host. Every method sends its map as a form body, serializes with Gson, and delivers the
 * parsed bean to its callback on the main thread. The 30-second timeout on the interface covers
 * all of them. Each path is appended to the host given when the proxy is created.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz.FormBody;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

/**
 * 渠道校验相关接口
 */
@Timeout(30000L)
public interface VerifyApi extends RpcService {

    /**
     * The parameter map is annotated as both body parameter and query parameter, so the same
     * entries are bound to both. The reply is parsed into a VerifyBean.
     */
    @FormBody
    @Path("/v2/channel/list")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object listChannels(@BodyParameter("") @QueryParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) RpcService.Callback<VerifyBean> callback);

    /**
     * Takes the map built for binding one channel. The reply is parsed into a BindUrlBean.
     */
    @FormBody
    @Path("/channel/bind")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object bindChannel(@BodyParameter("") Map<String, Object> params,
                       @TargetThread(ThreadType.MAIN) RpcService.Callback<BindUrlBean> callback);


    /**
     * Unversioned identity check. It shares the IdentityBean reply type with the v2 variant below,
     * so the caller picks the endpoint but not the reply shape.
     */
    @FormBody
    @Path("/channel/identity/verify")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object verifyIdentity(@BodyParameter("") Map<String, Object> params,
                          @TargetThread(ThreadType.MAIN) RpcService.Callback<IdentityBean> callback);


    /**
     * Versioned identity check, with the same reply bean as the unversioned one.
     */
    @FormBody
    @Path("/v2/channel/identity/verify")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object verifyIdentityV2(@BodyParameter("") Map<String, Object> params,
                            @TargetThread(ThreadType.MAIN) RpcService.Callback<IdentityBean> callback);


    /**
     * Exchanges a login code for a union id. The reply is parsed into a UnionIdBean.
     */
    @FormBody
    @Path("/webapp/platform/oauth2/code2UnionId")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object codeToUnionId(@BodyParameter("") Map<String, Object> params,
                            @TargetThread(ThreadType.MAIN) RpcService.Callback<UnionIdBean> callback);
}
