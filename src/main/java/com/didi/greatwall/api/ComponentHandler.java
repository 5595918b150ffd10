/*
 * The result arrives through the listener, not as a return value.
 */
package com.didi.greatwall.api;

import android.os.Bundle;

/** A GreatWall component, started by name with its parameters; it reports to the listener. */
public interface ComponentHandler {
    void onCreate(String name, Bundle params, ComponentListener listener);
}
