/*
 * Runtime-retained method annotation that gives a request path, empty by default, and extra header
 * strings, none by default.
 */
package com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Endpoint {

    String[] headers() default {};

    String path() default "";


}
