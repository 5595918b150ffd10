/*
 * Carries out a WeChat payment for channel 127 through its own WXPayApiImpl. dopay sets itself as
 * WXPayManager's single callback and sends the pay request with the server's WeChat params.
 * onResult clears that callback and maps the error code to the presenter calls in the same way as
 * the Alipay method.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.app.Activity;

import com.kf.universal.pay.sdk.channel.wx.WXPayApiImpl;
import com.kf.universal.pay.sdk.channel.wx.WXPayCallback;
import com.kf.universal.pay.sdk.channel.wx.WXPayManager;
import com.kf.universal.pay.sdk.channel.wx.WXPayResult;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * Pays channel 127 with the WeChat app; WXPayEntryActivity hands its answer back through
 * WXPayManager's callback.
 */
class WXPayMethod extends PayMethod implements WXPayCallback {

    private final WXPayApiImpl api;

    WXPayMethod(Activity activity) {
        super(activity);
        this.api = new WXPayApiImpl(activity);
    }

    @Override
    public int getRequestCodeForSign() {
        return 0;
    }

    @Override
    public <T> boolean checkPaySupport(T payParam) {
        // Both checks ask whether the app is installed, and the second also requires a high enough
        // supported API level.
        return api.isWXAppInstalled() && api.isPaySupported();
    }

    @Override
    public <T> boolean checkDataValid(T payParam) {
        // Only the presence of the params map is checked, not its keys.
        return payParam instanceof PrepayInfo && ((PrepayInfo) payParam).wxParams != null;
    }

    @Override
    public void dopay(PrepayInfo info) {
        WXPayManager.getInstance().setCallback(this);
        api.pay(info.wxParams);
    }

    @Override
    public int getChannelID() {
        return 127;
    }

    @Override
    public void onResult(WXPayResult result) {
        // Cleared first so the shared manager no longer points at this finished method.
        WXPayManager.getInstance().setCallback(null);
        if (result.errCode == WXPayResult.ERR_OK) {
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
            notifyResult(ThirdPayResult.PAY_SUCCESS);
        } else if (result.errCode == WXPayResult.ERR_USER_CANCEL) {
            notifyResult(ThirdPayResult.PAY_CANCEL);
        } else {
            if (mCallBack != null) {
                mCallBack.onFail();
            }
            notifyResult(ThirdPayResult.PAY_FAIL);
        }
    }
}
