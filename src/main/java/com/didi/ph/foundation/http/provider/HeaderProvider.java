/*
 * Supplies request headers to the KOP client by reading the configuration's header source on each
 * call; HttpManager creates it only when that source is non-null.
 */
package com.didi.ph.foundation.http.provider;

import com.didi.ph.foundation.net.request.Request2;
import com.didichuxing.kop.client.BaseHeaderProvider;

import java.util.Map;

class HeaderProvider extends BaseHeaderProvider {

    final HttpManager httpManager;
    final Request2 config;

    HeaderProvider(HttpManager httpManager, Request2 config) {
        this.httpManager = httpManager;
        this.config = config;
    }

    @Override
    public Map<String, String> getHeaders() {
        return config.getHeaderSource().getHeaders();
    }

}
