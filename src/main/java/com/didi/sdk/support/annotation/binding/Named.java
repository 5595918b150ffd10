/*
 * Type annotation kept at runtime, carrying a name string that defaults to empty when omitted.
 */
package com.didi.sdk.support.annotation.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Named {

    String name() default "";

}
