/*
 * Wraps the WeChat OpenSDK's IWXAPI behind WXPayApi and builds it lazily from the app id held in
 * WXPayManager. Each method that switches app id (openWeChat, pay and sendRequest) first stores
 * the new id, drops the cached api and rebuilds it, so the next call uses that id. pay and
 * sendRequest also register with the new id before sending. destroy detaches the api, and the next
 * call builds a fresh one.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * WXPayApi over the WeChat OpenSDK. The app id comes from WXPayManager, or from the pay
 * parameters the server returns; either way it is kept in WXPayManager for WXPayEntryActivity.
 */
public class WXPayApiImpl implements WXPayApi {

    private final Context context;
    private IWXAPI api;

    public WXPayApiImpl(Context context) {
        // The application context is kept so the api and the activities it starts don't hold an
        // activity. The given context is the fallback when it is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private IWXAPI api() {
        if (api == null) {
            // Built on first use with whatever app id WXPayManager holds at that moment, so the id
            // must already be set.
            api = WXAPIFactory.createWXAPI(context, WXPayManager.getInstance().getAppId());
        }
        return api;
    }

    @Override
    public void setCallback(WXPayCallback callback) {
        WXPayManager.getInstance().setCallback(callback);
    }

    @Override
    public boolean isApiAvailable() {
        // Compares the installed app's supported API level with the SDK's pay threshold. The sign
        // check below uses its own threshold in the same way.
        return api().getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public boolean isSignSupported() {
        return api().getWXAppSupportAPI() >= Build.OPEN_BUSINESS_WEBVIEW_SDK_INT;
    }

    @Override
    public boolean isPaySupported() {
        return isWXAppInstalled() && isApiAvailable();
    }

    @Override
    public void register() {
        api().registerApp(WXPayManager.getInstance().getAppId());
    }

    @Override
    public void destroy() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    @Override
    public void openWeChat(String appId) {
        WXPayManager.getInstance().setAppId(appId);
        api = null;
        api().openWXApp();
    }

    @Override
    public void openWeChatWithUrl(String actionUrl) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(actionUrl));
        // Needed because the context may be the application context, which can only start an
        // activity in a new task.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void unregister() {
        api().unregisterApp();
    }

    @Override
    public boolean isWXAppInstalled() {
        return api().isWXAppInstalled();
    }

    @Override
    public void payWithParams(HashMap<String, Object> params) {
        pay(params);
    }

    @Override
    public void pay(HashMap<String, Object> params) {
        PayReq req = new PayReq();
        // Each field is read by its server key and turned into a string, and a missing key leaves
        // the field null.
        req.appId = value(params, "appid");
        req.partnerId = value(params, "partnerid");
        req.prepayId = value(params, "prepayid");
        req.packageValue = value(params, "package");
        req.nonceStr = value(params, "noncestr");
        req.timeStamp = value(params, "timestamp");
        req.sign = value(params, "sign");
        WXPayManager.getInstance().setAppId(req.appId);
        // Dropping the cached api makes the next api() call build one for the app id just stored.
        api = null;
        register();
        api().sendReq(req);
    }

    @Override
    public void sendRequest(String appId, int type, String scope) {
        WXPayManager.getInstance().setAppId(appId);
        api = null;
        register();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        // The request type is sent as the auth state, so type 2 goes out as the string 2.
        req.state = String.valueOf(type);
        api().sendReq(req);
    }

    private static String value(HashMap<String, Object> params, String key) {
        Object v = params == null ? null : params.get(key);
        // Non-string values are converted with String.valueOf, so a Long 12 becomes 12.
        return v == null ? null : String.valueOf(v);
    }
}
