/*
 * Checks host names by accepting two fixed strings outright and passing every other host name to
 * the default verifier of HttpsURLConnection.
 */
package com.kf.universal.base.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SafeHostnameVerifier implements HostnameVerifier {

    final HttpHelper owner;

    SafeHostnameVerifier(HttpHelper client) {
        this.owner = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if ("https://pay.example".equals(hostname)||"https://common.example".equals(hostname)) {
            return true;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname,
                session);
    }
}
