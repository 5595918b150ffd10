package com.didichuxing.carface.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didichuxing.dfbasesdk.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car-face check as a GreatWall component: it opens the car-face guide with the component's
 * bundle ("key" + name: title, cont and logo lists) and reports how the user left it.
 */
public class CarFaceComponent implements GreatWallComponent {

    static final int RESULT_CLOSED = 1;

    private static ComponentListener pendingListener;

    @Override
    public void onCreate(String name, Bundle params, ComponentListener listener) {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            GreatWallComponent.super.onCreate(name, params, listener);
            return;
        }
        pendingListener = listener;
        Bundle page = params == null ? null : params.getBundle("key" + name);
        Intent intent = new Intent(context, CarFaceGuideActivity.class)
                .putExtra(CarFaceGuideActivity.EXTRA_PAGE, page == null ? new Bundle() : page)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The guide's end goes to the listener of the component that opened it, once. */
    static void deliver(int code, String msg) {
        ComponentListener listener = pendingListener;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onResult(code, data);
    }
}
