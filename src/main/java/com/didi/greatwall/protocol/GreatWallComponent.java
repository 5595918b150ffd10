/*
 * Every component class in the tree that has an empty body inherits these defaults. Starting any
 * of them reports failure at once and shows no page.
 */
package com.didi.greatwall.protocol;

import android.os.Bundle;

import com.didi.greatwall.api.ComponentHandler;
import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.componentflow.ErrorResponses;

/**
 * A component a GreatWall scene runs: the service table registers each under this type, and the
 * scene's runner looks it up by its class's simple name.
 */
public interface GreatWallComponent extends ComponentHandler {

    /** A component whose page the app does not hold ends its scene failed, as an unknown one does. */
    @Override
    default void onCreate(String name, Bundle params, ComponentListener listener) {
        // 1 is the same value as ComponentRunner.RESULT_FAILED, and the listener is called before
        // onCreate returns.
        listener.onResult(1, ErrorResponses.otherError(null));
    }

    /** Its step ended: the component lets go of what it holds; the tree's components hold nothing. */
    default void destroy() {
    }
}
