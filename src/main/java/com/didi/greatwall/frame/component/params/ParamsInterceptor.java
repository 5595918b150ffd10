/*
 * ComponentFlow looks one up by name only for steps after the first.
 */
package com.didi.greatwall.frame.component.params;

import android.os.Bundle;

/** Registered under a component's name: adjusts the parameters that component is started with. */
public interface ParamsInterceptor {
    Bundle intercept(Bundle params);
}
