/*
 * Runtime-retained method annotation that lists header strings in its value. It has the same shape
 * as Header and also defaults to an empty array.
 */
package com.didichuxing.foundation.net.rpc.http.ninetysixpzxnz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Headers {

    /**
     * 多个Http请求Header通过String[]形式组织
     */
    String[] value() default {};
}
