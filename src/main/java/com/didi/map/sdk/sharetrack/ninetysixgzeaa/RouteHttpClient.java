/*
 * Sends binary POST bodies or plain GET requests through one shared HTTP RPC client and returns
 * the response body as a byte array. init must run first, because post and get both call
 * newBuilder on the stored client, which is null until then. Each call passes the client's builder
 * through CertificateEncryptionHelper.configure before the call is built and executed. Any
 * exception from the call goes to the caller.
 */
package com.didi.map.sdk.sharetrack.ninetysixgzeaa;

import android.content.Context;

import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class RouteHttpClient {

    /**
     * Written by init and read by every request. The initialized flag shows whether it has been
     * set yet.
     */
    private static HttpRpcClient client;
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        client = (HttpRpcClient) new RpcServiceFactory(context).getRpcClient("http");
        initialized = true;
    }

    public static byte[] post(String url, byte[] bytes) throws Exception {
        HttpRpcRequest.Builder req =
                new HttpRpcRequest.Builder();
        req.url(url).setMethod(HttpMethod.POST
                , com.didichuxing.foundation.net.http.HttpBody.newInstance(MimeType.BINARY, bytes));
        com.didichuxing.foundation.net.rpc.http.HttpRpcResponse rep =
                com.didi.map.certificateencryption.CertificateEncryptionHelper.configure(client.newBuilder()).build().newRpc(req.build()).execute();
        // A response without an entity gives null rather than an empty array, so callers must
        // check for null.
        if (rep.getEntity() != null) {
            return new com.didichuxing.foundation.io.ByteArrayDeserializer().deserialize(rep.getEntity().getContent());
        }
        return null;
    }

    public static byte[] get(String url) throws Exception {
        HttpRpcRequest.Builder req =
                new HttpRpcRequest.Builder();
        req.url(url).setMethod(HttpMethod.GET, null);
        com.didichuxing.foundation.net.rpc.http.HttpRpcResponse rep =
                com.didi.map.certificateencryption.CertificateEncryptionHelper.configure(client.newBuilder()).build().newRpc(req.build()).execute();
        if (rep.getEntity() != null) {
            return new com.didichuxing.foundation.io.ByteArrayDeserializer().deserialize(rep.getEntity().getContent());
        }
        return null;
    }
}
