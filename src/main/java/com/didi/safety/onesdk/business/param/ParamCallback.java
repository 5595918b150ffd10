package com.didi.safety.onesdk.business.param;

/** Told of a guide page's parameters by its business. */
public interface ParamCallback {
}
