/*
 * Declares the gateway's two RPC interfaces, which both post a Gson-serialized map through
 * BizAccessInterceptor. Two pure functions sort a reply into SUCCESS, RETRY or FAIL:
 * actionForStatus works on an envelope status such as GreatWallResponse.getStatus, and
 * actionForCode on a business code such as BaseData.code.
 */
package com.didi.greatwall.frame.http;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.security.eid.nfc.ServerConfig;

import java.util.Map;

/** The GreatWall gateway: its URL, its scene API and how its statuses and codes are acted on. */
public class GreatWallHttp {

    /**
     * Built once when the class loads, so a later change to ServerConfig.baseUrl does not reach
     * it.
     */
    public static final String SERVICE_URL = ServerConfig.baseUrl + "/sec/risk-gateway/common";

    public enum HttpAction {
        SUCCESS, RETRY, FAIL
    }

    /** HTTP-level status of a gateway reply: 200 passes, 5xx is worth another try. */
    public static HttpAction actionForStatus(int status) {
        if (status == 200) {
            return HttpAction.SUCCESS;
        }
        // 503 gives RETRY; 404, 302 and even 201 give FAIL, since only 200 passes.
        return status >= 500 ? HttpAction.RETRY : HttpAction.FAIL;
    }

    /** Business code of a reply: 100000 passes, 100002 (busy) is worth another try. */
    public static HttpAction actionForCode(int code) {
        if (code == 100000) {
            return HttpAction.SUCCESS;
        }
        // For example, 100001 gives FAIL.
        return code == 100002 ? HttpAction.RETRY : HttpAction.FAIL;
    }

    /**
     * The interceptor applies to every call of this interface.
     */
    @Interception(BizAccessInterceptor.class)
    public interface SceneService extends RpcService {

        /**
         * The reply is parsed straight into StartSceneResponseData, with no envelope around it.
         */
        @ContentType("application/json")
        @Path("/dd_greatwall_start_scene")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void startScene(@BodyParameter("") Map<String, Object> params,
                        RpcService.Callback<StartSceneResponseData> callback);
    }

    @Interception(BizAccessInterceptor.class)
    public interface ComponentService extends RpcService {

        /**
         * Unlike startScene, this reply arrives wrapped in GreatWallResponse, so the
         * ComponentInitResponse has to be taken out with getData.
         */
        @ContentType("application/json")
        @Path("/dd_greatwall_init_component")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void initComponent(@BodyParameter("") Map<String, Object> params,
                           RpcService.Callback<GreatWallResponse<ComponentInitResponse>> callback);
    }
}
