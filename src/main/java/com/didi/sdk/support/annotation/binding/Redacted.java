/*
 * Marker annotation kept at runtime that may be placed on fields, parameters and local variables;
 * it has no elements.
 */
package com.didi.sdk.support.annotation.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
public @interface Redacted {

}
