/*
 * Stateless package-private helpers that turn the wallet's plain maps into the foundation HTTP
 * types. They turn headers into an HttpHeader list, params into query parameters and data into a
 * form-encoded entity. They also supply the platform's default X509 trust manager.
 */
package com.didi.payment.base.net.ninetysixpzxnz;

import android.net.Uri;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.rpc.http.HttpFormCodec;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Builds the parts of a wallet request: trust, headers, URL query and form body. */
final class RequestUtils {
    private RequestUtils() {
    }

    /** The platform's own trust in server certificates. */
    static X509TrustManager createSslConfig() {
        try {
            // Initialising with a null KeyStore makes the factory use the platform's installed
            // trust anchors.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager among those the factory offers.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // A checked security exception is rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
        return null;
    }

    static List<HttpHeader> toHeaders(Map<String, String> headers) {
        List<HttpHeader> list = new ArrayList<>();
        // A null map gives an empty list, never null.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                list.add(new HttpHeader(e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    /** url with each param appended to its query. */
    static String buildUrl(String url, Map<String, Object> params) {
        // With no params, url is returned as it is, without being parsed.
        if (params == null || params.isEmpty()) {
            return url;
        }
        // appendQueryParameter encodes each key and value and keeps any query already on url. For
        // example, "/a?x=1" with {y: 2} gives "/a?x=1&y=2".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }

    /** data as a form body; no data gives an empty one. */
    static HttpEntity toBody(Map<String, Object> data) {
        try {
            return new HttpFormCodec().encode(data == null ? Collections.<String, Object>emptyMap() : data);
        } catch (IOException e) {
            // The IOException is wrapped unchecked, so the helper's callers need no catch.
            throw new IllegalArgumentException(e);
        }
    }
}
