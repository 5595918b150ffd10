/*
 * Runtime-retained method annotation that carries header strings as its value, which is an empty
 * array when none are given.
 */
package com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Header {

    String[] value() default {};
}
