/*
 * onCreate first starts a GodManager session with the bundle's scene and a SceneCallback around
 * the listener. It then opens CaptureActivity with every bundle entry as an extra. The session is
 * started before the page opens, because the capture's end reaches whichever callback the latest
 * start set.
 */
package com.didi.safety.god.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.shannon.capture.CaptureActivity;
import com.didichuxing.dfbasesdk.AppContextHolder;

/**
 * The card-photo check (God SDK) as a GreatWall component: a capture session in the scene, whose
 * legacy capture pages take the scene's cards ("cardArray"); its end goes to the component's
 * listener.
 */
public class GodComponent implements GreatWallComponent {

    @Override
    public void onCreate(String name, Bundle params, ComponentListener listener) {
        GodManager.getInstance().start(params.getString("scene"), new SceneCallback(listener));
        Context context = AppContextHolder.getAppContext();
        // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to
        // start the page.
        context.startActivity(new Intent(context, CaptureActivity.class)
                .putExtras(params)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
