package com.didiglobal.rabbit.ninetysixgzeaa;

import okhttp3.Interceptor;

/**
 * An interceptor that takes no part in the stats: InterceptorWrapper leaves it unwrapped.
 */
public interface BypassInterceptor extends Interceptor {
}
