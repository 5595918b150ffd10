/*
 * Tests HttpDnsInterceptor in a chain built by InterceptorWrapper.wrapAll. A request sent with
 * HttpDNS enabled carries the HTTPDNS header. The request's RequestStat keeps the URL, the request
 * and the time spent in each wrapped interceptor. An interceptor marked with BypassInterceptor
 * gets no timing entry. The server interceptor ends the chain with a 200 and keeps each request
 * and stat it saw.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didiglobal.rabbit.stat.RequestStat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsInterceptorTest {

    /**
     * Requests in the order they reached the end of the chain; the second send's request is at
     * index 1.
     */
    private final List<Request> served = new ArrayList<>();
    /**
     * A one-element array, so the lambda can store the stat of the latest call.
     */
    private final RequestStat[] stats = new RequestStat[1];

    /** Ends the chain with a 200 instead of the network, keeping what reached it. */
    private final Interceptor server = chain -> {
        served.add(chain.request());
        stats[0] = RequestStat.get(chain);
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
    };

    /**
     * Marked with BypassInterceptor only so the test can check it gets no timing entry.
     */
    static final class Bypass implements BypassInterceptor {
        @Override public Response intercept(Chain chain) throws java.io.IOException {
            return chain.proceed(chain.request());
        }
    }

    private void send(boolean httpDnsEnabled) throws Exception {
        // Sets the option on the call's stat before HttpDnsInterceptor reads it, so it must stay
        // first in the list.
        Interceptor options = chain -> {
            RequestStat.obtain(chain).getOptions().httpDnsEnabled = httpDnsEnabled;
            return chain.proceed(chain.request());
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The list order is the chain order. Every interceptor is wrapped, and the wrapper records
        // each one's time in the stat unless it is a bypass.
        for (Interceptor i : InterceptorWrapper.wrapAll(Arrays.asList(options, new HttpDnsInterceptor(), new Bypass(), server))) {
            builder.addInterceptor(i);
        }
        builder.build().newCall(new Request.Builder().url("http://api.example/v1/orders").build()).execute().close();
    }

    @Test
    public void httpDnsRequestsCarryTheMarkAndTheStatRecordsUrlAndInterceptorTimes() throws Exception {
        send(true);
        Request sent = served.get(0);
        assertEquals("1", sent.header(HttpDnsInterceptor.HTTPDNS_HEADER));
        RequestStat stat = stats[0];
        // The recorded URL is the scheme followed by the host: "http" and "api.example" give
        // "httpapi.example".
        assertEquals("httpapi.example", stat.getUrl());
        assertEquals("1", stat.request.header(HttpDnsInterceptor.HTTPDNS_HEADER));
        long[] times = stat.getInterceptorTimes().get(HttpDnsInterceptor.class.getName());
        // Each timing entry is an array under the interceptor's class name; its first value is
        // positive once that interceptor has run.
        assertTrue(times[0] > 0);
        assertFalse("a bypass interceptor keeps out of the stats", stat.getInterceptorTimes().containsKey(Bypass.class.getName()));

        send(false);
        assertNull(served.get(1).header(HttpDnsInterceptor.HTTPDNS_HEADER));
    }
}
