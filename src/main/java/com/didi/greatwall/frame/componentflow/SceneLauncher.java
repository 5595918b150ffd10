/*
 * Starts a scene: it sends the caller's Bundle parameters to the scene service, then handles the
 * reply. The reply either gives a result straight to the listener or hands the flow to a new
 * ComponentRunner. startComponent passes this launcher, the listener and the params to a
 * StartSceneCallback. commonParams gathers the request fields, a command and a JSON form of the
 * params across calls.
 */
package com.didi.greatwall.frame.componentflow;

import android.app.Activity;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.sdk.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneLauncher {

    int retries;

    Map<String, Object> commonParams = new HashMap<>();

    com.didi.greatwall.util.log.Logger logger = com.didi.greatwall.util.log.Logger.getLogger("ComponentManagerService");

    private Activity activity;

    public SceneLauncher(Activity activity) {
        this.activity = activity;
        // SystemUtil is initialised with the application context, not with the Activity.
        SystemUtil.init(activity.getApplicationContext());
    }

    public void startComponent(final Bundle params, final ComponentListener listener) {
        com.didi.greatwall.frame.http.GreatWallHttp.SceneService httpService = new com.didichuxing.foundation.rpc.RpcServiceFactory(activity)
                .newRpcService(com.didi.greatwall.frame.http.GreatWallHttp.SceneService.class, com.didi.greatwall.frame.http.GreatWallHttp.SERVICE_URL);

        HashMap<String, Object> requestParams = new HashMap();

        copyBundleToMap(params, requestParams);

        // commonParams is a field that is not cleared here, so entries from earlier calls stay
        // unless overwritten. Only requestParams is sent, and it has no "cmd" or "params" entry.
        commonParams.putAll(requestParams);
        commonParams.put("cmd", "REQCOMP");
        commonParams.put("params", bundleToJson(params));

        httpService.startScene(requestParams, new StartSceneCallback(this, listener, params));

    }

    final void dispatchResult(Bundle params, ComponentListener listener, StartSceneResponseData responseData) {
        // If the Activity is finishing, the reply is dropped and the listener is never called.
        final boolean isFinishing = activity.isFinishing();
        logger.info("begin doBrick....... activity finish = " + isFinishing);

        if (isFinishing) {
            return;
        }

        int retCode = responseData.getCode();
        // Code 100000 calls onResult(0, null) on a non-null listener. Codes 100001 and 100003 both
        // start a ComponentRunner with the response, and any other code does nothing.
        if (retCode == 100000) {
            if (listener != null)
                listener.onResult(0, null);
        } else if (retCode == 100003) {
            new ComponentRunner().start(activity, params, listener, responseData);
        } else if (retCode == 100001) {
            new ComponentRunner().start(activity, params, listener, responseData);
        }

    }


    static void copyBundleToMap(Bundle bundle, Map<String, Object> map) {
        // A null argument or an empty Bundle leaves the map untouched. Otherwise, map keys that
        // match a Bundle key are overwritten.
        if (bundle == null || map == null || bundle.isEmpty()) {
            return;
        }

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            map.put(key, bundle.get(key));
        }
    }


    public static JSONObject bundleToJson(Bundle bundle) {

        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                bundle.get(key);
                try {
                    // A value that JSONObject rejects is printed and skipped. A null Bundle gives
                    // an empty object.
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return jsonObject;
    }


}
