/*
 * Marker annotation for fields, kept in class files but not visible through runtime reflection.
 */
package com.didi.sdk.support.annotation.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldBinding {

}
