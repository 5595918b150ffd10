/*
 * Marker annotation for types, kept at runtime so reflection can find it; it carries no elements.
 */
package com.didi.sdk.support.annotation.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassBinding {

}
