/*
 * Parameter annotation kept at run time, so reflection can read from a method parameter which body
 * field its argument fills.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field of the request body; an empty name makes the argument (a map or an object) the whole body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface BodyParameter {

    // No default, so every use must give a name, even an empty one.
    String value();
}
