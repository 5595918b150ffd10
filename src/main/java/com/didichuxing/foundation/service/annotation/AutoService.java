/*
 * Class-retained marker: it stays in the class file, but reflection cannot see it at run time.
 */
package com.didichuxing.foundation.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider class of the given services; the registry table lists it under each of them.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoService {
    Class<?>[] value();
}
