package com.sdk.address.address.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AddressMessageHandler extends Handler {
    final AddressActivity activity;

    AddressMessageHandler(AddressActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 12 starts a search; any other message does nothing beyond the base handler.
        if (msg.what == 12) { //搜索地址
            final String text = (String) msg.obj; // 搜索文字
            activity.restoreOrSearch(true, text, false);
        }
    }
}
