/*
 * Tests how TransInterceptor sends a call over the push link when push is connected and falls back
 * to the network otherwise. Each send installs a cache config. Its filter takes paths under
 * /gulfstream, and its push state gives the chosen connection flag. The base client holds a sign
 * interceptor, and the test client copies it and adds TransInterceptor and a 200 server. The
 * call's TransCall state and code record which route ran and why it fell back. The signed and
 * served lists count how often each chain ran.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;

import com.didiglobal.rabbit.cache.CacheConfig;
import com.didiglobal.rabbit.cache.PushState;
import com.didiglobal.rabbit.config.ConfigProvider;
import com.didiglobal.rabbit.stat.RequestStat;
import com.didiglobal.rabbit.stat.TransCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TransInterceptorTest {

    /**
     * Each entry is the sign header and the path, as the server interceptor saw them.
     */
    private final List<String> served = new ArrayList<>();
    /**
     * One path for each time the sign interceptor ran on any chain.
     */
    private final List<String> signed = new ArrayList<>();
    private RequestStat stat;

    @After
    public void tearDown() {
        // The cache config is static, so it is restored to the default after each test.
        ConfigProvider.setCacheConfig(CacheConfig.DEFAULT_CONFIG);
    }

    private void send(boolean pushConnected) throws Exception {
        Interceptor sign = chain -> {
            signed.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request().newBuilder().header("sign", "1").build());
        };
        OkHttpClient base = new OkHttpClient.Builder().addInterceptor(sign).build();
        Interceptor server = chain -> {
            served.add(chain.request().header("sign") + " " + chain.request().url().encodedPath());
            stat = RequestStat.get(chain);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        };
        // The filter passes only paths starting with /gulfstream, so the test URL is eligible for
        // the push route.
        ConfigProvider.setCacheConfig(new CacheConfig.Builder()
                .setFilter(url -> url.encodedPath().startsWith("/gulfstream"))
                .setPushState(new PushState() {
                    @Override public boolean isInitialized() { return true; }
                    @Override public boolean isConnected() { return pushConnected; }
                }).build());
        // newBuilder copies the base client's sign interceptor, so the chain runs sign, then
        // TransInterceptor, then the server.
        OkHttpClient client = base.newBuilder()
                .addInterceptor(new TransInterceptor(base, Collections.<Interceptor>emptyList()))
                .addInterceptor(server).build();
        client.newCall(new Request.Builder().url("http://api.example/gulfstream/order").build()).execute().close();
    }

    @Test
    public void aCallTriesThePushLinkWhenConnectedAndFallsBackToTheNetworkEitherWay() throws Exception {
        // Without a connection the push route is not tried: the state is without_trans with the
        // not-connected code, and the call is signed and served once.
        send(false);
        assertEquals(TransCall.TransState.without_trans, stat.getTransCall().getState());
        assertEquals(TransCall.TransDGCode.TransReqDGRCodePushNotConnected, stat.getTransCall().getCode());
        assertEquals(List.of("1 /gulfstream/order"), served);

        send(true);
        // The Trans chain ran the client's own interceptors, then the push link (a stand-in that
        // carries nothing) failed, so the call went out on the normal chain.
        assertEquals(TransCall.TransState.failed_trans, stat.getTransCall().getState());
        assertEquals(TransCall.TransDGCode.TransReqDGRCodeChainProceedError, stat.getTransCall().getCode());
        assertEquals("1", stat.request.header("sign"));
        // 3 sign runs: one on the first call, and two on the second, one in the Trans chain and
        // one in the normal chain it fell back to.
        assertEquals(3, signed.size());
        // The failed push attempt never reaches the server interceptor, so each send adds exactly
        // one served entry.
        assertEquals(List.of("1 /gulfstream/order", "1 /gulfstream/order"), served);
    }
}
