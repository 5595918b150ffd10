/*
 * Receives WeChat's result through its launch intent or a new intent and hands it to the SDK's
 * event handler, with this activity as the callback. Each request or response goes first to the
 * WechatBase handlers and then to the static auth listeners.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screen WeChat opens to hand back a share or sign-in result. It passes the result to the
 * registered handlers and auth listeners and closes; a listener that closes it first wins.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Copy-on-write, so a listener may add or remove listeners during delivery without disturbing
     * the loop.
     */
    private static final List<WXAuthListener> AUTH_LISTENERS = new CopyOnWriteArrayList<>();

    public static void addWXAuthListener(WXAuthListener listener) {
        // Each listener is kept once; adding it again does nothing.
        if (!AUTH_LISTENERS.contains(listener)) {
            AUTH_LISTENERS.add(listener);
        }
    }

    public static void removeWXAuthListener(WXAuthListener listener) {
        AUTH_LISTENERS.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent sees this result and not the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When the SDK can't handle the intent, no callback will come, so the screen closes here.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        WechatBase.dispatchReq(req, this);
        for (WXAuthListener l : AUTH_LISTENERS) {
            l.onReq(req, this);
        }
        finishIfOpen();
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatBase.dispatchResp(resp, this);
        for (WXAuthListener l : AUTH_LISTENERS) {
            l.onResp(resp, this);
        }
        finishIfOpen();
    }

    private void finishIfOpen() {
        // A handler or listener may already have finished the activity; this check keeps it from
        // being finished twice.
        if (!isFinishing()) {
            finish();
        }
    }
}
