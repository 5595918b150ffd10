/*
 * Retries a request once when its first attempt throws an IOException. It retries only when the
 * request's stats show the address came from HTTP DNS, HTTP DNS was not skipped, and the retry
 * switch is on; otherwise it rethrows the original exception. Once the first two checks pass, it
 * reports the host failure to the HTTP DNS manager. On retry it marks the stats as downgraded and
 * tracks an event.
 */
package com.didiglobal.carrot.ninetysixgzeaa;

import com.didichuxing.omega.sdk.Omega;
import com.didiglobal.carrot.log.Logger;
import com.didiglobal.lolly.HttpDnsManager;
import com.didiglobal.rabbit.stat.RequestStat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsInterceptor implements Interceptor {

    private static final String TAG = HttpDnsInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            AtomicBoolean fromHttpDns = new AtomicBoolean(false);
            AtomicBoolean skipHttpDns = new AtomicBoolean(true);
            RequestStat tag;
            try {
                // When no stats are attached or reading them fails, the caller gets the original
                // IOException rather than the lookup error.
                tag = Objects.requireNonNull(RequestStat.from(chain));
                fromHttpDns.set(tag.getDnsRecord().isFromHttpDns());
                skipHttpDns.set(tag.isHttpDnsSkipped());
            } catch (Exception ex) {
                Logger.warn(TAG, "get fromHttpDns from tag failed! " + ex.getMessage());
                throw e;
            }

            // 仅处理经httpdns解析且未跳过httpdns的请求
            if (!fromHttpDns.get()) {
                throw e;
            }

            if (skipHttpDns.get()) {
                throw e;
            }

            Request request = chain.request();
            // This runs before the retry switch is checked, so failures are reported even when
            // retry is off.
            HttpDnsManager.getInstance().reportHostFailure(request.url().host(), e);

            boolean retryEnabled = MainViewEvent.getConfig() != null && MainViewEvent.getConfig().isRetryEnabled();
            if (!retryEnabled) {
                throw e;
            }

            tag.setDowngraded(true);

            Map<String, Object> params = new HashMap<>();
            params.put("host", request.url().host());
            params.put("reason", 9);
            Omega.trackEvent("not_use_httpdns_detail", "", params);

            // 重发
            return chain.proceed(chain.request());
        }
    }

}
