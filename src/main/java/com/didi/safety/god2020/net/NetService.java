/*
 * Every call builds a map for the JSON body, creates an RPC service bound to the base URL plus a
 * fixed key, and sends the map with a callback. Replies parsed into SafetyResponse2 go through
 * forward to the page's SafetyCallback. The read-data reply skips forward and reaches the caller's
 * callback as raw text.
 */
package com.didi.safety.god2020.net;

import android.util.Base64;

import com.didi.safety.god.http.SafetyCallback;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god.http.X1RuleCheckResp2;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.security.eid.nfc.ServerConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The licence-capture pages' calls on the risk gateway: the read of a scanned licence photo, the
 * vehicle admission-rule check of a read brand and series, a fresh read of a VIN the driver doubts, and the read licence data of
 * the session.
 */
public final class NetService {

    /**
     * Keys appended to the gateway path; each one names a single endpoint.
     */
    static final String RULE_CHECK = "dd_god_x1_rule_check";
    static final String OCR_INFO = "dd_god_get_ocr_info";
    static final String REGET_VIN = "dd_god_reget_vin";
    static final String UPLOAD = "dd_god_upload";

    /**
     * An eager singleton; it holds no state, so one instance serves every page.
     */
    private static final NetService INSTANCE = new NetService();

    private NetService() {
    }

    public static NetService getInstance() {
        return INSTANCE;
    }

    static String url(String key) {
        // For example, the key "dd_god_upload" gives baseUrl +
        // "/sec/risk-gateway/common/dd_god_upload".
        return ServerConfig.baseUrl + "/sec/risk-gateway/common/" + key;
    }

    private static <S extends RpcService> S service(Class<S> type, String key) {
        // A new RPC service is created for every call, from the application context rather than a
        // page's.
        return new RpcServiceFactory(AppContextHolder.getAppContext()).newRpcService(type, url(key));
    }

    /** Hands the gateway's reply, or its failure, to the page's callback. */
    private static <R extends SafetyResponse2<T>, T> RpcService.Callback<R> forward(final SafetyCallback<R, T> callback) {
        return new RpcService.Callback<R>() {
            @Override
            public void onSuccess(R result) {
                // How a reply is split into onSuccess or onFailure is decided by the
                // SafetyCallback's deliver methods, not here.
                callback.deliver(result);
            }

            @Override
            public void onFailure(IOException e) {
                // Network failures arrive as IOException and are passed on unchanged.
                callback.deliverFailure(e);
            }
        };
    }

    /**
     * The ids are sent as given; a null id goes into the map as a null value.
     */
    public void checkX1Rule(String brandId, String seriesId,
                            final SafetyCallback<SafetyResponse2<X1RuleCheckResp2>, X1RuleCheckResp2> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("brandId", brandId);
        body.put("seriesId", seriesId);
        service(RuleCheckService.class, RULE_CHECK).check(body, forward(callback));
    }

    /** The photo goes as Base64 under "image"; the gateway answers what it read from it. */
    public void upload(String cardName, byte[] photo,
                       final SafetyCallback<SafetyResponse2<UploadResp2>, UploadResp2> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("cardName", cardName);
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string. Every 3 bytes
        // become 4 characters, so a 300 KB frame grows to about 400 KB.
        body.put("image", Base64.encodeToString(photo, Base64.NO_WRAP));
        service(ReadService.class, UPLOAD).read(body, forward(callback));
    }

    /**
     * Sends only the current VIN; the reply is an UploadResp2 whose vin the caller uses in its
     * place.
     */
    public void regetVin(String vin,
                         final SafetyCallback<SafetyResponse2<UploadResp2>, UploadResp2> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("vin", vin);
        service(ReadService.class, REGET_VIN).read(body, forward(callback));
    }

    /** The reply comes as its JSON text. */
    public void getOcrInfo(String cardName, String vin, RpcService.Callback<String> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("cardName", cardName);
        body.put("vin", vin);
        // The reply's JSON text is not parsed here; the callback receives it as a String.
        service(OcrInfoService.class, OCR_INFO).get(body, callback);
    }

    public interface RuleCheckService extends RpcService {

        /**
         * Every request passes through BizAccessInterceptor and is sent as JSON serialized by
         * Gson.
         */
        @Interception(BizAccessInterceptor.class)
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void check(@BodyParameter("") Map<String, Object> body,
                   RpcService.Callback<SafetyResponse2<X1RuleCheckResp2>> callback);
    }

    public interface OcrInfoService extends RpcService {

        /**
         * Same request setup as the rule check, but StringDeserializer leaves the reply as a
         * String.
         */
        @Interception(BizAccessInterceptor.class)
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(StringDeserializer.class)
        void get(@BodyParameter("") Map<String, Object> body, RpcService.Callback<String> callback);
    }

    /** A read of the licence: the gateway answers what it read. */
    public interface ReadService extends RpcService {

        /**
         * Shared by upload and regetVin; both replies parse to UploadResp2, and only the endpoint
         * key differs.
         */
        @Interception(BizAccessInterceptor.class)
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void read(@BodyParameter("") Map<String, Object> body,
                   RpcService.Callback<SafetyResponse2<UploadResp2>> callback);
    }
}
