package com.didi.map.sdk.sharetrack.ninetysixgzeaa;

import android.content.Context;

import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.ninetysixjwgertym;
import com.didichuxing.foundation.net.rpc.http.ninetysixlnhos;
import com.didichuxing.foundation.net.rpc.http.ninetysixtwuxwq;
import com.didichuxing.foundation.rpc.ninetysixpqgghxw;

/**
 * Static holder for the shared HTTP client; every request goes through the client set up by init.
 */
public class RouteHttpClient {

    private static ninetysixtwuxwq client;
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Must run before post or get, which dereference client without checking it.
     */
    public static void init(Context context) {
        client = (ninetysixtwuxwq) new ninetysixpqgghxw(context).ninetysixpzxnz("http");
        // Set only after client is assigned, so a reader that sees true through the volatile flag
        // also sees the client.
        initialized = true;
    }

    /**
     * Sends bytes as the POST body and returns the response body bytes, or null when the response
     * has no body; transport failures propagate as exceptions.
     */
    public static byte[] post(String url, byte[] bytes) throws Exception {
        ninetysixlnhos.ninetysixpzxnz_2 req =
                new ninetysixlnhos.ninetysixpzxnz_2();
        req.ninetysixgzeaa(url).ninetysixpzxnz(HttpMethod.POST
                , com.didichuxing.foundation.net.http.ninetysixtwuxwq.ninetysixpzxnz(ninetysixjwgertym.ninetysixpzxnz, bytes));
        com.didichuxing.foundation.net.rpc.http.ninetysixpqgghxw rep =
                com.didi.map.certificateencryption.ninetysixpzxnz_2.ninetysixpzxnz(client.ninetysixgwscu()).ninetysixpzxnz().ninetysixpzxnz(req.ninetysixjwgertym()).ninetysixagviol();
        // A response without a body yields null rather than an empty array, so callers must check
        // for null.
        if (rep.ninetysixgwscu() != null) {
            return new com.didichuxing.foundation.ninetysixpzxnz.ninetysixgwscu().ninetysixpzxnz(rep.ninetysixgwscu().ninetysixgzeaa());
        }
        return null;
    }

    /**
     * Same flow as post but with no request body.
     */
    public static byte[] get(String url) throws Exception {
        ninetysixlnhos.ninetysixpzxnz_2 req =
                new ninetysixlnhos.ninetysixpzxnz_2();
        req.ninetysixgzeaa(url).ninetysixpzxnz(HttpMethod.GET, null);
        com.didichuxing.foundation.net.rpc.http.ninetysixpqgghxw rep =
                com.didi.map.certificateencryption.ninetysixpzxnz_2.ninetysixpzxnz(client.ninetysixgwscu()).ninetysixpzxnz().ninetysixpzxnz(req.ninetysixjwgertym()).ninetysixagviol();
        if (rep.ninetysixgwscu() != null) {
            return new com.didichuxing.foundation.ninetysixpzxnz.ninetysixgwscu().ninetysixpzxnz(rep.ninetysixgwscu().ninetysixgzeaa());
        }
        return null;
    }
}
