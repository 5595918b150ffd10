/*
 * Connects the component protocol to the face service. onCreate reads bizCode, token and sessionId
 * from the bundle into setup params and starts verification. When the service reports, the
 * result's raw code and a JSON detail built by detail() go to the listener.
 */
package com.didichuxing.diface.component;

import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.FaceVerifyServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The face check as a GreatWall component: the app's face service runs it with the scene's token,
 * business code and session ("token", "bizCode", "sessionId"), and its outcome goes to the
 * component's listener (0 when the face passed; the check's code otherwise, with its sub code and
 * message).
 */
public class DiFaceComponent implements GreatWallComponent {

    @Override
    public void onCreate(String name, Bundle params, ComponentListener listener) {
        // bizCode is read with getInt, so a missing key gives 0; a missing token or sessionId
        // gives null.
        FaceVerifyService.getInstance().verify(new FaceVerifyServiceProvider.FaceSetupParams.Builder()
                .setBizCode(params.getInt("bizCode"))
                .setAccessToken(params.getString("token"))
                .setFaceSession(params.getString("sessionId"))
                .build(), result -> listener.onResult(result.resultCode, detail(result)));
    }

    /**
     * Packs subCode, msg, sessionId and requestId into one object. If a put throws, the fields
     * already put remain and the object is still returned, so the listener always receives a
     * detail.
     */
    private static JSONObject detail(FaceVerifyServiceProvider.UserFaceVerifyResult result) {
        JSONObject data = new JSONObject();
        try {
            data.put("subCode", result.subCode);
            data.put("msg", result.resultMessage);
            data.put("sessionId", result.sessionId);
            data.put("requestId", result.requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
