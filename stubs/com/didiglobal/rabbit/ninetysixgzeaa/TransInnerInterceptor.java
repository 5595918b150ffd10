/*
 * Stand-in for the Trans protocol (HTTP carried over the push link; not rebuilt): the step that
 * turns a request into a Trans message and the reply back into a response. The stand-in passes
 * the request on as it is.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class TransInnerInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
