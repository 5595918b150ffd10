/*
 * Annotation kept at run time for an API interface or method, giving the request timeout.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Connect, read and write timeout of the requests, in milliseconds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Timeout {

    // One long value in milliseconds covers connect, read and write alike.
    long value();
}
