package com.didi.safety.onesdk.business.param;

/** Hears a guide page's parameter changes. */
public interface ParamListener {
}
