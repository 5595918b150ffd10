/*
 * Sends the two face-auth requests, query and sign, through the foundation RPC library. Each call
 * looks up its URL with HttpUtils.getUrl and a fixed key, then builds a fresh service proxy. It
 * then stamps the parameter object with ExtraParamUtils.getExtra and passes that object twice: as
 * a query map made from its Gson JSON, and as the request body. Replies come back through
 * AuthResultCallback or BaseResultCallback, which forward them to the caller's AbsHttpCallback.
 */
package com.didichuxing.diface.init.protocol;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;
import com.didichuxing.diface.utils.ExtraParamUtils;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import java.util.Map;

public class FaceAuthClient {

    private Context context;

    /**
     * Keeps the application context rather than the one passed in, so a client held longer than an
     * activity does not keep that activity alive.
     */
    public FaceAuthClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 查询生物认证信息
     *
     */
    public void queryAuth(AuthCheckParam authCheckParam, AbsHttpCallback<AuthResult> callback) {
        // A new factory and service proxy are built on every call, and nothing is cached between
        // requests.
        QueryService queryService = new RpcServiceFactory(context)
                .newRpcService(QueryService.class, HttpUtils.getUrl(QUERY_KEY));
        // The extra is set before serializing, so it appears both in the JSON-derived query map
        // and in the body object.
        authCheckParam.setExtra(ExtraParamUtils.getExtra());
        queryService.query(HttpUtils.toParamMap(new Gson().toJson(authCheckParam)), authCheckParam, new AuthResultCallback(this, callback));

    }

    /**
     * 同步生物认证信息
     *
     */
    public void syncAuth(AuthSynParam syncBioParam, AbsHttpCallback<BaseResult> callback) {
        SignService signService = new RpcServiceFactory(context)
                .newRpcService(SignService.class, HttpUtils.getUrl(SIGN_KEY));
        syncBioParam.setExtra(ExtraParamUtils.getExtra());
        // AuthSynParam is passed where sign declares an AuthCheckParam, so it has to be a subtype
        // of AuthCheckParam for this to compile.
        signService.sign(HttpUtils.toParamMap(new Gson().toJson(syncBioParam)), syncBioParam, new BaseResultCallback(this, callback));

    }

    private static final String SIGN_KEY = "dd_face_auth_sign";

    private static final String QUERY_KEY = "dd_face_auth_query_unsigned";

    /**
     * Requests from this proxy pass through BizAccessInterceptor. The body is JSON written by
     * GsonSerializer, and the reply is parsed into a BaseResult by GsonDeserializer.
     */
    @Interception(BizAccessInterceptor.class)
    public interface SignService extends RpcService {

        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void sign(@QueryParameter("") Map<String, Object> rawParams,
                  @BodyParameter("") AuthCheckParam param,
                  RpcService.Callback<BaseResult> callback);

    }

    @Interception(BizAccessInterceptor.class)
    public interface QueryService extends RpcService {

        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void query(@QueryParameter("") Map<String, Object> rawParams,
                   @BodyParameter("") AuthCheckParam param,
                   RpcService.Callback<AuthResult> callback);

    }

}
