/*
 * Builds the common request parameters and merges parameters into an HTTP request. The
 * interceptors call commonParams for each tagged request and pass the result to addParams, which
 * either rewrites the form body or appends to the query. ParamsProvider and ParamProvider
 * implementations are found through ServiceLoader on every call. They respectively add parameters
 * and remove parameters per URL.
 */
package com.didi.sdk.foundation.net.biz;

import android.net.Uri;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.net.NetSpiDepsAppInfo;
import com.didi.sdk.foundation.net.NetSpiDepsDeviceInfo;
import com.didi.sdk.foundation.net.NetSpiDepsLocService;
import com.didi.sdk.foundation.net.biz.param.ParamsProvider;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpFormCodec;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters every request to the driver server carries: the app's version and channel, the
 * device and its system, the location, those of the app's {@link ParamsProvider}, and for a
 * request that needs the sign-in, the driver's ticket (the sign-in token, as ticket and token).
 * A {@link ParamProvider} names the ones the requests of a URL leave out.
 */
public final class NetBizParams {

    private NetBizParams() {
    }

    public interface ParamOp {

        /** Takes parameters out of the requests it applies to. */
        interface RemoveParamOpI {
            Collection<String> getParams();
        }
    }

    /** The parameters to leave out, for a URL and in all. */
    public interface ParamProvider {

        /** The removal for the requests of this URL; null when none. */
        ParamOp.RemoveParamOpI find(Uri uri);

        List<ParamOp.RemoveParamOpI> findAll();
    }

    /** The common parameters of a request to this URL. */
    static Map<String, Object> commonParams(String url, boolean needLogin) {
        // The order of the puts matters: a later put overwrites an earlier value of the same name.
        // App provider values therefore override the device and location values, and the ticket
        // overrides all of them.
        Map<String, Object> params = new LinkedHashMap<>();
        AppInfoService app = NetSpiDepsAppInfo.INSTANCE.invoke();
        if (app != null) {
            params.put("appversion", app.getVersionName());
            params.put("channel", app.getChannel());
        }
        DeviceInfoService device = NetSpiDepsDeviceInfo.INSTANCE.invoke();
        if (device != null) {
            params.put("imei", device.getImei());
            params.put("model", device.getModel());
            params.put("networkType", device.getNetworkType());
        }
        params.put("os", "android");
        LocationService location = NetSpiDepsLocService.INSTANCE.invoke();
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        for (ParamsProvider provider : ServiceLoader.load(ParamsProvider.class)) {
            Map<String, Object> own = provider.getParams();
            if (own != null) {
                params.putAll(own);
            }
        }
        // Both names carry the same token; when the token is null, the null filter below drops
        // both.
        if (needLogin) {
            String token = LoginService.getInstance().getToken();
            params.put("ticket", token);
            params.put("token", token);
        }
        // Removal runs after every addition, so a removal rule can also take out the ticket or a
        // provider's parameters.
        Uri uri = Uri.parse(url);
        for (ParamProvider provider : ServiceLoader.load(ParamProvider.class)) {
            ParamOp.RemoveParamOpI op = provider.find(uri);
            if (op != null && op.getParams() != null) {
                params.keySet().removeAll(op.getParams());
            }
        }
        // Null values are dropped last; for example, a device with no imei sends no imei parameter
        // at all.
        params.values().removeIf(v -> v == null);
        return params;
    }

    /**
     * The request with these parameters added where it carries none of that name: into its form
     * body when it posts a form, else into its query.
     */
    static HttpRpcRequest addParams(HttpRpcRequest request, Map<String, ?> params) throws IOException {
        // An empty map returns the same request object, unrebuilt.
        if (params.isEmpty()) {
            return request;
        }
        HttpFormCodec form = new HttpFormCodec();
        // Only a POST whose body is form-encoded is merged into the body; everything else goes
        // into the query string.
        if (request.getMethod() == HttpMethod.POST && request.getEntity() != null
                && request.getEntity().getContentType() != null
                && request.getEntity().getContentType().toString().startsWith("application/x-www-form-urlencoded")) {
            Map<String, Object> fields = new LinkedHashMap<>(params);
            // The existing fields are put last, so they win. A body with a=1, given a=2 and b=3,
            // becomes a=1&b=3, with the new names first.
            fields.putAll(form.decode(request.getEntity()));
            return request.newBuilder().setMethod(HttpMethod.POST, form.encode(fields)).build();
        }
        Uri url = Uri.parse(request.getUrl());
        Uri.Builder b = url.buildUpon();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // A name already in the query is left as it is; values are sent as their
            // String.valueOf text.
            if (url.getQueryParameter(e.getKey()) == null) {
                b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return request.newBuilder().setUrl(b.build().toString()).build();
    }
}
