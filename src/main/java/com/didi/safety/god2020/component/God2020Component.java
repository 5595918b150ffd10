package com.didi.safety.god2020.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.componentflow.SceneLauncher;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didi.safety.god.component.SceneCallback;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god2020.EidOcrFacade;
import com.didi.safety.god2020.detection.ScanActivity;
import com.didichuxing.dfbasesdk.AppContextHolder;

/**
 * The card OCR check (God 2020) as a GreatWall component: the scene's cards go to the OneSDK OCR
 * facade; where it takes none (a card outside its white lists), or the user chose another card,
 * the God2020 scan takes the card. The session's end goes to the component's listener.
 */
public class God2020Component implements GreatWallComponent {

    @Override
    public void onCreate(String name, final Bundle params, ComponentListener listener) {
        final Context context = AppContextHolder.getAppContext();
        final SceneCallback callback = new SceneCallback(listener);
        EidOcrFacade.init(context);
        EidOcrFacade.startOcr(new GodManager.Request(SceneLauncher.bundleToJson(params)), callback, backupCard -> {
            GodManager.getInstance().start(params.getString("scene"), callback);
            Intent scan = new Intent(context, ScanActivity.class)
                    .putExtra("cardArray", backupCard == null ? params.getString("cardArray") : backupCard)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(scan);
        });
    }
}
