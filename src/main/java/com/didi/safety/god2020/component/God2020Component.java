/*
 * onCreate hands the whole bundle, as JSON, to the OCR facade along with a SceneCallback over the
 * listener. When the facade calls its backup-card hook, scan walks the card list: each card gets
 * its own GodManager session and ScanActivity, and each success starts the next card. Only the
 * last card's session reports success to the listener. A failure or intermediate result at any
 * card goes straight to the listener.
 */
package com.didi.safety.god2020.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.api.ComponentListener;
import com.didi.greatwall.frame.componentflow.SceneLauncher;
import com.didi.greatwall.protocol.GreatWallComponent;
import com.didi.safety.god.component.SceneCallback;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god2020.EidOcrFacade;
import com.didi.safety.god2020.detection.ScanActivity;
import com.didichuxing.dfbasesdk.AppContextHolder;

import org.json.JSONObject;

/**
 * The card OCR check (God 2020) as a GreatWall component: the scene's cards go to the OneSDK OCR
 * facade; where it takes none (a card outside its white lists), or the user chose another card,
 * the God2020 scan takes the cards ("cardArray", comma-separated), one after the other. The
 * session's end (the last card's read, or the first failure) goes to the component's listener.
 */
public class God2020Component implements GreatWallComponent {

    @Override
    public void onCreate(String name, final Bundle params, ComponentListener listener) {
        final Context context = AppContextHolder.getAppContext();
        final SceneCallback callback = new SceneCallback(listener);
        EidOcrFacade.init(context);
        // A null backup card falls back to the scene's cardArray. Either list is split on commas,
        // so "a,b" scans a and then b.
        EidOcrFacade.startOcr(new GodManager.Request(SceneLauncher.bundleToJson(params)), callback, backupCard ->
                scan(context, params.getString("scene"),
                        TextUtils.split(backupCard == null ? String.valueOf(params.getString("cardArray")) : backupCard, ","), 0, callback));
    }

    /** Scans the card at index; its read starts the next card's scan, the last card's ends the session. */
    static void scan(final Context context, final String scene, final String[] cards, final int index,
                     final GodManager.Callback end) {
        // index + 1 >= length picks the component's callback for the last card. With a single card
        // that is the first scan, so one success ends the session.
        GodManager.getInstance().start(scene, index + 1 >= cards.length ? end : new GodManager.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The next scan's start replaces this wrapper as the session callback.
                scan(context, scene, cards, index + 1, end);
            }

            @Override
            public void onFailed(int code, String message) {
                end.onFailed(code, message);
            }

            @Override
            public void onResult(int type, JSONObject data) {
                end.onResult(type, data);
            }
        });
        // Each entry is trimmed, so "a, b" still scans b without the leading space.
        Intent scan = new Intent(context, ScanActivity.class)
                .putExtra("cardArray", cards[index].trim())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(scan);
    }
}
