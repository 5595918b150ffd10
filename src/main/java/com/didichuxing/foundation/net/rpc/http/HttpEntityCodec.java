/*
 * An identity codec for bodies already built as entities: encode and decode return the same
 * object, with no checks.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.util.Codec;

/**
 * A body that is already an entity is sent as it is.
 */
public class HttpEntityCodec implements Codec<HttpEntity> {

    @Override
    public HttpEntity encode(HttpEntity value) {
        return value;
    }

    @Override
    public HttpEntity decode(HttpEntity entity) {
        return entity;
    }
}
