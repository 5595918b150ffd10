/*
 * Declares the WeChat channel contract: lifecycle calls (register, unregister, destroy),
 * capability and installation checks, opening WeChat by scheme code or URL, paying from a
 * parameter map, and sending a request with an app id, type and scope. Results reach a
 * WXPayCallback.
 */
package com.kf.universal.pay.sdk.channel.wx;

import java.util.HashMap;

public interface WXPayApi {

    /**
     * 设置事件回调
     */
    public void setCallback(WXPayCallback callback);

    /**
     * 判断当前微信的版本是否支持支付API
     */
    public boolean isApiAvailable();

    /**
     * 判断当前微信的版本是否签约api
     */
    public boolean isSignSupported();

    /**
     * 判断当前微信的版本是否支持支付
     */
    public boolean isPaySupported();

    /**
     * 初始化WXApi
     */
    public void register();


    /**
     * 释放
     */
    public void destroy();

    /**
     * 调起微信App
     */
    public void openWeChat(String wxSchemeCode);

    /**
     * 通过链接调起微信App
     */
    public void openWeChatWithUrl(String actionUrl);

    public void unregister();

    /**
     * 微信App是否安装在了当前设备
     *
     * @return 是否安装微信
     */
    public boolean isWXAppInstalled();

    public void payWithParams(final HashMap<String, Object> params);

    /**
     * 微信支付, 需要跳转到微信界面
     */
    public void pay(final HashMap<String, Object> params);

    /**
     * 发送微信请求
     */
    public void sendRequest(String appId, int type, String scope);

}
