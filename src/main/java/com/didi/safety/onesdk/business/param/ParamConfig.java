package com.didi.safety.onesdk.business.param;

/** The parameters a guide page may be given by its business. */
public interface ParamConfig {
}
