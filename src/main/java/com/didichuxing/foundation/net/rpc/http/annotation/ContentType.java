/*
 * Declares a runtime-visible annotation that holds a media-type string and can be placed on a
 * class or interface and on single methods.
 */
package com.didichuxing.foundation.net.rpc.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The media type of the request body the method sends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ContentType {

    String value();
}
