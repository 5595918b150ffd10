/*
 * Holds the Android context that subclasses work with; it is set once by the constructor and never
 * replaced.
 */
package com.didi.nav.sdk.common;

import android.content.Context;

/**
 * Base of a navigation page's presenter: the context it runs in.
 */
public abstract class NavigationBase {
    protected final Context context;

    protected NavigationBase(Context context) {
        this.context = context;
    }
}
