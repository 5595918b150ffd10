/*
 * Constants only; the private constructor blocks instances, and the values are compile-time
 * constants that callers inline.
 */
package com.didi.sdk.business.assistantwindow;

/** Where the floating window first appears, in pixels from the screen's top left. */
public final class FloatWindowDefaults {
    public static final int LOC_X = 0;
    public static final int LOC_Y = 300;

    private FloatWindowDefaults() {
    }
}
