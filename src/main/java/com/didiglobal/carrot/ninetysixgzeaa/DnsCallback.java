/*
 * Adapts an OkHttp callback to a DNS config callback, so every outcome ends in one onResult call.
 * A 200 status passes the response body text. Any other status, a body read error or a transport
 * failure passes an empty string. Non-200 responses and transport failures are also sent to the
 * tracker as exception events.
 */
package com.didiglobal.carrot.ninetysixgzeaa;

import com.didiglobal.carrot.log.Logger;
import com.didiglobal.lolly.DnsConfigLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DnsCallback implements Callback {

    final DnsConfigLoader.ConfigCallback callback;

    DnsCallback(DnsConfigLoader.ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Stays empty unless a 200 body is read, so every error path reports an empty result to
        // the callback.
        String jsonString = "";
        if (response.code() == 200) {
            try {
                // requireNonNull turns a missing body into an exception, which is caught below and
                // leaves the result empty.
                jsonString = Objects.requireNonNull(response.body()).string();
            } catch (Exception e) {
                Logger.log("DnsConfig", "dns onResponse error:::", e);
            }
        } else {
            Map<String, Object> attrParams = new HashMap<>();
            attrParams.put("attr_http_dns_resp_exception_detail", response.toString());
            MainViewEvent.getTracker().trackEvent("id_http_dns_resp_exception", "label_http_dns_resp_code_abnormal", attrParams);
        }

        Logger.log("DnsConfig", "dns response:::" + jsonString);

        callback.onResult(jsonString);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.log("DnsConfig", "dns onFailure error:::", e);
        callback.onResult("");

        Map<String, Object> attrParams = new HashMap<>();
        attrParams.put("attr_http_dns_resp_exception_detail", e.getClass().getSimpleName() + " " + e.getMessage());
        MainViewEvent.getTracker().trackEvent("id_http_dns_resp_exception",
                "label_http_dns_resp_failure", attrParams);
    }
}
