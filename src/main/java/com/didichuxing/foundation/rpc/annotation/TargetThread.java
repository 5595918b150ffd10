/*
 * Parameter annotation kept at run time that picks the thread a callback argument runs on.
 */
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The thread on which the callback argument is called.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface TargetThread {

    // Required; one of the ThreadType values.
    ThreadType value();
}
