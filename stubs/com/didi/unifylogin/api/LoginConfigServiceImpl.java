/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): no configuration.
 */
package com.didi.unifylogin.api;

public class LoginConfigServiceImpl implements LoginConfigService {
}
