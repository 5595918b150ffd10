/*
 * Stores the scene parameters in baseParams, which every step reads, then starts a ComponentFlow
 * over the reply's component names. A missing or empty list fails the scene at once.
 */
package com.didi.greatwall.frame.componentflow;

import android.app.Activity;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.http.StartSceneResponseData;

import java.util.List;

/**
 * Runs the components a scene reply names through a component flow; it holds the scene's
 * parameters, which every component starts from, and the name of the component being started.
 */
class ComponentRunner {

    /**
     * The failure code this package reports; 0 means success.
     */
    static final int RESULT_FAILED = 1;

    com.didi.greatwall.util.log.Logger logger = com.didi.greatwall.util.log.Logger.getLogger("ComponentRunner");

    Bundle baseParams;
    /**
     * Written by ComponentFlow for every step but the first.
     */
    String name;

    void start(Activity activity, Bundle params, ComponentListener listener, StartSceneResponseData data) {
        List<String> names = data.compList;
        // Needed because ComponentFlow.runStep(0) calls names.get(0), which would throw on an
        // empty list.
        if (names == null || names.isEmpty()) {
            listener.onResult(RESULT_FAILED, ErrorResponses.noComponentsError(activity));
            return;
        }
        // Set before the flow starts, because runStep and every Step read it.
        baseParams = params;
        new ComponentFlow(activity, this, listener, names).start();
    }
}
