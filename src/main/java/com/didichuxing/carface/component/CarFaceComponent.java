/*
 * Starts the car-face flow for a component request: it sets up OneSdkManager, registers a result
 * callback that reports to the component listener, and launches CarFaceGuideActivity in a new task
 * with the page bundle and card name taken from params.
 */
package com.didichuxing.carface.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.dfbasesdk.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car-face check as a GreatWall component: a OneSDK session that opens the car-face guide with
 * the component's bundle ("key" + name: title, cont and logo lists) for the scene's card
 * ("cardName"); the guide leads to the capture page, and the session's end (the uploaded photo's
 * answer, or how the user left) goes to the component's listener.
 */
public class CarFaceComponent implements GreatWallComponent {

    @Override
    public void onCreate(String name, Bundle params, ComponentListener listener) {
        Context context = AppContextHolder.getAppContext();
        // Without an application context, the interface's default onCreate handles the request
        // instead.
        if (context == null) {
            GreatWallComponent.super.onCreate(name, params, listener);
            return;
        }
        OneSdkManager.init(context);
        // Registered before the guide starts, so the session's result has a receiver; SUCCESS maps
        // to 0 and every other code to 1.
        OneSdkManager.setPendingCallback(result -> listener.onResult(
                result.code == ResultCode.SUCCESS.code ? 0 : 1, detail(result)));
        // The page bundle sits under "key" followed by the component name, so name "carface" reads
        // "keycarface"; a missing bundle is replaced by an empty one.
        Bundle page = params == null ? null : params.getBundle("key" + name);
        Intent intent = new Intent(context, CarFaceGuideActivity.class)
                .putExtra(CarFaceGuideActivity.EXTRA_PAGE, page == null ? new Bundle() : page)
                .putExtra(CarFaceGuideActivity.EXTRA_CARD, params == null ? null : params.getString("cardName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The session's answer, with its message under "msg". */
    private static JSONObject detail(CollectResult result) {
        // The result's own object is reused when present, so "msg" is written into it, replacing
        // any earlier value.
        JSONObject data = result.result != null ? result.result : new JSONObject();
        try {
            data.put("msg", result.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
