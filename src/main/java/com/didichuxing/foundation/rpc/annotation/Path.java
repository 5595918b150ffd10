/*
 * Annotation kept at run time holding one path part; the interface's and the method's parts follow
 * the base URL to form the address.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where a request goes. On an API interface, the path its methods' paths follow; on a method,
 * the path after the base URL and that of the interface.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Path {

    // No default, so every use must give a path.
    String value();
}
