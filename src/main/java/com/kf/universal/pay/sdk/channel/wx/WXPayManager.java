/*
 * Holds the WeChat callback and app id in the single instance that ServiceLocator returns, so
 * WXPayEntryActivity and whoever starts the payment read the same values. release removes that
 * instance from the locator.
 */
package com.kf.universal.pay.sdk.channel.wx;

import com.kf.universal.base.locator.ServiceLocator;

/**
 * 微信支付管理类, 单例模式
 */
public class WXPayManager {

    private WXPayCallback callback;
    private String appId;

    private WXPayManager() {
    }

    public static WXPayManager getInstance() {
        return ServiceLocator.get(WXPayManager.class);
    }

    public static void release(){
        ServiceLocator.remove(WXPayManager.class);
    }

    public void setCallback(WXPayCallback callback) {
        this.callback = callback;
    }

    public WXPayCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
