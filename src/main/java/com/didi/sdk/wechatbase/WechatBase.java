/*
 * Holds the process-wide list of WeChat handlers that WXEntryActivity's dispatch calls. It keeps
 * at most one handler per class, and they are called in the order they were registered.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers of WeChat's callbacks. A share registers its handler before it asks WeChat, so the
 * handler of the latest share of each kind hears the answer.
 */
public final class WechatBase {

    private static final List<WechatEntryHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private WechatBase() {
    }

    /** Adds the handler; one of the same class registered before is replaced. */
    public static void register(WechatEntryHandler handler) {
        // Iterates a snapshot, so removing from the list inside the loop is allowed.
        for (WechatEntryHandler h : HANDLERS) {
            // Compares exact classes, not instanceof, so a subclass's handler does not replace its
            // parent's handler.
            if (h.getClass() == handler.getClass()) {
                HANDLERS.remove(h);
            }
        }
        HANDLERS.add(handler);
    }

    public static void unregister(WechatEntryHandler handler) {
        HANDLERS.remove(handler);
    }

    static void dispatchReq(BaseReq req, Activity activity) {
        for (WechatEntryHandler h : HANDLERS) {
            h.onReq(req, activity);
        }
    }

    static void dispatchResp(BaseResp resp, Activity activity) {
        for (WechatEntryHandler h : HANDLERS) {
            h.onResp(resp, activity);
        }
    }
}
