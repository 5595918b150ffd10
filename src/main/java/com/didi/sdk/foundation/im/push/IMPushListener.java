/*
 * Passes each non-null raw push payload to the IM engine, found through the app context, without
 * decoding it. The engine decodes the payload and fetches the messages it announces.
 */
package com.didi.sdk.foundation.im.push;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.foundation.push.didi.listener.BasePushListener;
import com.squareup.wire.Wire;

/**
 * Hands the long connection's pushes to the IM engine, which fetches the chat messages they announce.
 */
public class IMPushListener extends BasePushListener {

    @Override
    public void onPush(Wire wire, byte[] data) throws Throwable {
        // A null payload is dropped, as the map's push listener does.
        if (data != null) {
            IMEngine.getInstance(AppContextService.getInstance().getContext()).onPush(data);
        }
    }
}
