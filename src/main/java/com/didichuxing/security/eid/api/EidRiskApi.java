/*
 * Declares three HTTP calls as an RpcService interface. Each call sends a Gson-serialized JSON
 * body plus caller-supplied headers to a path under the risk gateway, and delivers its reply to a
 * callback on the main thread. Every request passes through BizAccessInterceptor, which is set
 * once on the interface. The session-id and guide calls decode their replies with Gson into typed
 * results, while the record upload returns the raw body. Each method returns an Object instead of
 * the result, so the answer arrives only through the callback.
 */
package com.didichuxing.security.eid.api;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.HeaderParameter;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.security.eid.bean.EidSessionIdParam;
import com.didichuxing.security.eid.bean.GuideParam;
import com.didichuxing.security.eid.bean.GuideResult;
import com.didichuxing.security.eid.bean.RecordParam;
import com.didichuxing.security.eid.bean.SessionIdResult;

import java.util.Map;

@Interception(BizAccessInterceptor.class)
public interface EidRiskApi extends RpcService {

    /**
     * The headers map is sent as request headers next to the JSON body. The SessionIdResult
     * reaches the callback on the main thread, so the callback can touch UI directly.
     */
    @ContentType("application/json")
    @Path("/sec/risk-gateway/common/dd_eid_apply_sessionid")
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    Object applySessionId(
            @BodyParameter("") EidSessionIdParam param,
            @HeaderParameter("") Map<String, Object> headers,
            @TargetThread(ThreadType.MAIN) RpcService.Callback<SessionIdResult> callback);

    /**
     * Mirrors applySessionId, but sends a GuideParam and receives a Gson-decoded GuideResult.
     */
    @ContentType("application/json")
    @Path("/sec/risk-gateway/common/dd_eid_guide")
    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    Object requestGuide(
            @BodyParameter("") GuideParam param,
            @HeaderParameter("") Map<String, Object> headers,
            @TargetThread(ThreadType.MAIN) RpcService.Callback<GuideResult> callback);

    @ContentType("application/json")
    @Path("/sec/risk-gateway/common/dd_eid_record")
    @Deserialization(StringDeserializer.class)
    @Serialization(GsonSerializer.class)
    Object uploadRecord(
            @BodyParameter("") RecordParam param,
            @HeaderParameter("") Map<String, Object> headers,
            @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);

}
