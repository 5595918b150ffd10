/*
 * Annotation kept at run time on an API interface or method, listing the RpcInterceptor classes
 * that apply to its requests.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Interceptors (with no-argument constructors) that see the requests of the interface or method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interception {

    // Classes rather than instances, hence the no-argument constructor rule.
    Class<? extends RpcInterceptor>[] value();
}
