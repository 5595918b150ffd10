/*
 * Stand-in for the push link's end of the Trans path (not rebuilt): it would send the request over
 * the push link and wait for the reply. The stand-in link carries no call: every attempt fails, so
 * the call falls back to the normal chain.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class TransTerminalInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        throw new IOException("the push link stand-in carries no call: " + chain.request().url());
    }
}
