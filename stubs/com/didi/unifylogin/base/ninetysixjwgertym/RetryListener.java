/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): told when the driver asks to try a failed
 * sign-in again.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

public interface RetryListener {
    void retry();
}
