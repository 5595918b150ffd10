/*
 * Wraps interceptors so that InterceptorStat sees a start and an end around each one's intercept
 * call, both keyed by the delegate and the chain's RequestStat. wrapAll turns a list of
 * interceptors into a list in the same order with each plain interceptor wrapped.
 */
package com.didiglobal.rabbit.ninetysixgzeaa;

import com.didiglobal.rabbit.stat.InterceptorStat;
import com.didiglobal.rabbit.stat.RequestStat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class InterceptorWrapper implements Interceptor {

    Interceptor delegate;

    public InterceptorWrapper(Interceptor delegate) {
        this.delegate = delegate;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        try {
            InterceptorStat.onStart(delegate, RequestStat.get(chain));
            return delegate.intercept(chain);
        } finally {
            InterceptorStat.onEnd(delegate, RequestStat.get(chain));
        }
    }

    /**
     * The wrapper reports the delegate's class name, so logs show the real interceptor rather than
     * the wrapper.
     */
    @Override public String toString() {
        return delegate.getClass().getName();
    }

    public Interceptor getDelegate() {
        return delegate;
    }

    public static List<Interceptor> wrapAll(List<Interceptor> interceptors) {
        List<Interceptor> list = new ArrayList<Interceptor>();
        for (Interceptor i : interceptors) {
            // Wrappers and BypassInterceptor entries pass through unchanged, so calling wrapAll
            // again on its own output adds no nested wrappers.
            if ((i instanceof InterceptorWrapper) || (i instanceof BypassInterceptor)) {
                list.add(i);
            } else {
                list.add(new InterceptorWrapper(i));
            }
        }

        return list;
    }
}
