/*
 * Base for listeners that decode bytes themselves: every message, whatever its type, goes to
 * onPush with the shared Wire instance. Anything thrown is logged under the subclass name.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.push.PushLog;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.squareup.wire.Wire;

/**
 * Hears the raw bytes of every message; a listener that throws loses only that message.
 */
public abstract class BasePushListener implements DiPushListener {

    /**
     * One Wire instance, shared by these listeners and by the typed fee and unify listeners.
     */
    static final Wire WIRE = new Wire();

    @Override
    public final void onMessage(int msgType, byte[] data) {
        try {
            onPush(WIRE, data);
        } catch (Throwable e) {
            PushLog.log(getClass().getSimpleName(), "failed to handle push " + msgType + ": " + e);
        }
    }

    public abstract void onPush(Wire wire, byte[] data) throws Throwable;
}
