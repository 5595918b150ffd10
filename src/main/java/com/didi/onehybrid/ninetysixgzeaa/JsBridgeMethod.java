/*
 * Marks a method as reachable under every listed name; runtime retention lets MethodRegistry find
 * it by reflection.
 */
package com.didi.onehybrid.ninetysixgzeaa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsBridgeMethod {
    String[] names();
}
