/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the sign-in configuration; the stand-in has
 * none to set.
 */
package com.didi.unifylogin.api;

public interface LoginConfigService {
}
