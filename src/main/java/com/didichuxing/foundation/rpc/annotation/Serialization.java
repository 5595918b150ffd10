/*
 * Annotation kept at run time for an API interface or method, naming the Serializer class that
 * writes request bodies.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.codec.Serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Writes the request body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Serialization {

    // A class rather than an instance, so the serializer is built from it.
    Class<? extends Serializer> value();
}
