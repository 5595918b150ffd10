/*
 * Annotation kept at run time for an API interface or one of its methods, naming the Deserializer
 * class that reads replies.
 */
package com.didichuxing.foundation.rpc.annotation;

import com.didichuxing.foundation.codec.Deserializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Reads the reply into the type the callback takes; a deserializer with a constructor taking a
 * java.lang.reflect.Type is given that type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Deserialization {

    // A class rather than an instance, so the deserializer itself is built from this class.
    Class<? extends Deserializer> value();
}
