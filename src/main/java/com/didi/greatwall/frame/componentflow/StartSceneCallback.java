/*
 * Links the scene-start RPC to SceneLauncher. A parsed reply goes to dispatchResult together with
 * the params and listener captured when the request was made. An IOException is logged and becomes
 * a failed result instead.
 */
package com.didi.greatwall.frame.componentflow;

import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/** Hands the scene-start reply to the launcher; a failed request ends the scene with an error. */
class StartSceneCallback implements RpcService.Callback<StartSceneResponseData> {

    final SceneLauncher launcher;
    final ComponentListener listener;
    final Bundle params;

    StartSceneCallback(SceneLauncher launcher, ComponentListener listener, Bundle params) {
        this.launcher = launcher;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onSuccess(StartSceneResponseData data) {
        launcher.dispatchResult(params, listener, data);
    }

    @Override
    public void onFailure(IOException e) {
        launcher.logger.info("startScene failed: " + e);
        // Only this path checks for a null listener; onSuccess passes the listener on as given.
        if (listener != null) {
            // No context is held here, so null is passed.
            listener.onResult(ComponentRunner.RESULT_FAILED, ErrorResponses.networkError(null));
        }
    }
}
