/*
 * Parameter annotation kept at run time that turns a method argument into one or more request
 * headers.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A request header; with an empty name each entry of the argument (a map) is one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface HeaderParameter {

    // Required, so every use must give a name; an empty one selects the map form.
    String value();
}
