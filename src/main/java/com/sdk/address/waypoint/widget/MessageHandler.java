/*
 * Runs on the given looper. For message code 15 it submits the address name carried in msg.obj to
 * the bottom list container; other codes are ignored.
 */
package com.sdk.address.waypoint.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {

    final WayPointBottomAddressListContainer container;

    MessageHandler(WayPointBottomAddressListContainer container, Looper looper) {
        super(looper);
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 15) {
            // For code 15, obj must be a String or null, or this cast throws.
            String addressName = (String) msg.obj;
            container.submitAddress(true, addressName, false);
        }
    }
}
