/*
 * Tests HttpDnsInterceptor's retry of a failed request. The retry happens only when the host came
 * from HttpDNS and the retry switch given to MainViewEvent.setConfig is on. send builds a client
 * with three interceptors in order. The first marks the request's DNS record, the interceptor
 * under test comes next, and the last fails the first attempt and answers 200 after that. The last
 * interceptor also records whether each attempt went out downgraded. The second test checks that
 * DnsCallback hands a 200 body to its consumer and hands an empty string on any other code or on
 * failure.
 */
package com.didiglobal.carrot.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didiglobal.rabbit.stat.RequestStat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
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
     * One entry per attempt that reached the server interceptor, recording whether the request was
     * downgraded when it was sent.
     */
    private final List<Boolean> downgradedAtSend = new ArrayList<>();

    @After
    public void tearDown() {
        // The retry switch is static, so it is cleared after each test.
        MainViewEvent.setConfig(null);
    }

    /** Sends one call whose first attempt fails; the host came from HttpDNS when fromHttpDns. */
    private Response send(boolean fromHttpDns) throws IOException {
        downgradedAtSend.clear();
        // Must come before HttpDnsInterceptor so that the interceptor sees the fromHttpDns flag
        // when the attempt fails.
        Interceptor resolved = chain -> {
            RequestStat.obtain(chain).getDnsRecord().fromHttpDns = fromHttpDns;
            return chain.proceed(chain.request());
        };
        Interceptor flakyServer = chain -> {
            RequestStat stat = RequestStat.get(chain);
            downgradedAtSend.add(stat.isDowngraded());
            // Only the first attempt throws, so a retry, when one is made, succeeds with 200.
            if (downgradedAtSend.size() == 1) {
                throw new IOException("connect failed");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        };
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(resolved)
                .addInterceptor(new HttpDnsInterceptor()).addInterceptor(flakyServer).build();
        return client.newCall(new Request.Builder().url("http://api.example/v1/config").build()).execute();
    }

    @Test
    public void aFailedHttpDnsRequestIsRetriedOnceWithoutHttpDnsOnlyWhenRetryIsOn() throws IOException {
        // With the switch on and the host from HttpDNS, the call is tried twice. The first attempt
        // is not downgraded and the retry is, and the caller sees the retry's 200.
        MainViewEvent.setConfig(() -> true);
        Response response = send(true);
        assertEquals(200, response.code());
        response.close();
        assertEquals(2, downgradedAtSend.size());
        assertFalse(downgradedAtSend.get(0));
        assertTrue("the retry goes without HttpDNS", downgradedAtSend.get(1));

        try {
            // A host resolved another way is not retried: the first failure reaches the caller
            // after a single attempt.
            send(false).close();
            fail("a host not resolved by HttpDNS is not retried");
        } catch (IOException expected) {
            assertEquals(1, downgradedAtSend.size());
        }

        // With no config the switch is off; the original exception comes back unchanged after one
        // attempt.
        MainViewEvent.setConfig(null);
        try {
            send(true).close();
            fail("without the retry switch the failure stands");
        } catch (IOException expected) {
            assertEquals("connect failed", expected.getMessage());
            assertEquals(1, downgradedAtSend.size());
        }
    }

    @Test
    public void theDnsConfigReplyIsHandedOnAndAnyFailedOneGivesAnEmptyConfig() throws Exception {
        int[] codes = {200, 503};
        // The same body is served under 200 and under 503; only the 200 reply is passed on, and
        // 503 yields an empty string.
        for (int code : codes) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                    .request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"ttl\":60}")).build()).build();
            java.util.concurrent.BlockingQueue<String> results = new java.util.concurrent.LinkedBlockingQueue<>();
            client.newCall(new Request.Builder().url("http://dns.example/config").build()).enqueue(new DnsCallback(results::add));
            // The callback runs on OkHttp's dispatcher thread, so the result is read from a
            // blocking queue with a 5-second limit.
            assertEquals(code == 200 ? "{\"ttl\":60}" : "", results.poll(5, java.util.concurrent.TimeUnit.SECONDS));
        }
        // An exception from the chain also ends in an empty string, not in a missing result.
        OkHttpClient failing = new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("unreachable");
        }).build();
        java.util.concurrent.BlockingQueue<String> results = new java.util.concurrent.LinkedBlockingQueue<>();
        failing.newCall(new Request.Builder().url("http://dns.example/config").build()).enqueue(new DnsCallback(results::add));
        assertEquals("", results.poll(5, java.util.concurrent.TimeUnit.SECONDS));
    }
}
