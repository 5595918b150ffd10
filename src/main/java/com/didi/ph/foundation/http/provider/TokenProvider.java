/*
 * Feeds the KOP client a token, a version and per-path extra parameters drawn from the request
 * configuration; HttpManager builds it when params or extras are set, so either may be null.
 */
package com.didi.ph.foundation.http.provider;

import com.didi.ph.foundation.net.request.Request2;
import com.didichuxing.kop.client.BaseTokenProvider;

import java.util.Map;

class TokenProvider extends BaseTokenProvider {

    final HttpManager httpManager;
    final Request2 config;


    TokenProvider(HttpManager httpManager, Request2 config) {
        this.httpManager = httpManager;
        this.config = config;
    }

    @Override
    public String getToken() {
        // Params may be null when only extras were configured; then the token is an empty string
        // and the version is -1.
        if (config.getParams() == null) {
            return "";
        }
        return String.valueOf(config.getParams().getTimestamp());
    }

    @Override
    public int getVersion() {
        if (config.getParams() == null) {
            return -1;
        }
        return config.getParams().getVersion();
    }

    @Override
    public Map<String, String> getExtraParams(String path) {
        if (config.getExtras() != null) {
            return config.getExtras().getExtra(path);
        }
        return null;
    }

}
