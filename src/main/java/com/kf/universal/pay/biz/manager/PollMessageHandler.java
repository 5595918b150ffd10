/*
 * Runs one poll step per message on the given Looper: what 1 reports the manager's polling count
 * to its callback, if one is set, then requests the pay status.
 */
package com.kf.universal.pay.biz.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PollMessageHandler extends Handler {
    final UniversalPayPollManager pollManager;

    PollMessageHandler(UniversalPayPollManager payPollManager, Looper looper) {
        super(looper);
        this.pollManager = payPollManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored, and the status result goes to the manager's
        // payStatusCallback.
        switch (msg.what) {
            case 1:
                if (pollManager.mCallBack != null) {
                    pollManager.mCallBack.onPolling(pollManager.mPollingCount);
                }
                pollManager.mHttpManager.getPayStatus(pollManager.payStatusCallback);
                return;
            default:
                return;
        }
    }
}
