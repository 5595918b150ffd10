/*
 * Wraps a caller's NetCallback for message box page requests. On success it calls prepareDisplay
 * on every message, then hands the same response on; failures pass straight through.
 */
package com.peltelin.driver.msg.msgbox.request;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

class MsgBoxPageCallback implements NetCallback<PagerInfo> {
    final MsgBoxPageLoader loader;
    final NetCallback delegate;

    MsgBoxPageCallback(MsgBoxPageLoader loader, NetCallback delegate) {
        this.loader = loader;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String url, PagerInfo response) {
        // A null response, data or list skips the preparation, but the delegate is still called
        // with the response as received.
        if (response != null && response.data != null && response.data.mList != null) {
            for (HomeMsg msg : response.data.mList) {
                msg.prepareDisplay();
            }
        }
        delegate.onSuccess(url, response);
    }

    @Override
    public void onFailure(String url, BaseNetResponse response) {
        delegate.onFailure(url, response);
    }
}
