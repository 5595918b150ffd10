package com.didi.greatwall.frame.componentflow;

import android.app.Activity;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentHandler;
import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didichuxing.foundation.service.ServiceRegistry;

import java.util.List;

/**
 * Runs the components a scene reply names, one after the other, each looked up by name in the
 * service registry; the scene ends when the last passes or any fails.
 */
class ComponentRunner {

    static final int RESULT_FAILED = 1;

    com.didi.greatwall.util.log.Logger logger = com.didi.greatwall.util.log.Logger.getLogger("ComponentRunner");

    void start(Activity activity, Bundle params, ComponentListener listener, StartSceneResponseData data) {
        List<String> names = data.compList;
        if (names == null || names.isEmpty()) {
            listener.onResult(RESULT_FAILED, ErrorResponses.noComponentsError(activity));
            return;
        }
        run(activity, params, listener, names, 0);
    }

    void run(final Activity activity, final Bundle params, final ComponentListener listener,
             final List<String> names, final int index) {
        if (index >= names.size()) {
            listener.onResult(0, null);
            return;
        }
        String name = names.get(index);
        ComponentHandler handler = ServiceRegistry.lookup(GreatWallComponent.class, name).get();
        if (handler == null) {
            logger.info("no component " + name);
            listener.onResult(RESULT_FAILED, ErrorResponses.otherError(activity));
            return;
        }
        handler.onCreate(name, params, (code, result) -> {
            if (code == 0) {
                run(activity, params, listener, names, index + 1);
            } else {
                listener.onResult(code, result);
            }
        });
    }
}
