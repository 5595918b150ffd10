/*
 * Activity that WeChat returns to after a request. It passes the incoming intent to the OpenSDK
 * IWXAPI, which calls back onReq or onResp on this class. onResp copies the response into a
 * WXPayResult, passes it to the callback held by WXPayManager, then finishes; onReq only finishes.
 * The app id must be set on WXPayManager before WeChat opens this activity, because onCreate
 * builds the API from it.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.kf.universal.base.log.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接受微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPay";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.fi(TAG, "WXPay onCreate");
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Android 8.0 上不固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //获取第三方APPID
        api = WXAPIFactory.createWXAPI(this, WXPayManager.getInstance().getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.fi(TAG, "WXPay onNewIntent");
        // Keeps getIntent in step with the latest delivery when this activity instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.fi(TAG, "WXPay onReq");
        finish();

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.fi(TAG, "WXPay onOpenResponse");
        // With no callback registered, the response is dropped, but the activity still finishes.
        if (WXPayManager.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (resp != null) {
                result.errCode = resp.errCode;
                result.errStr = resp.errStr;
                result.transaction = resp.transaction;
                result.openId = resp.openId;
            } else {
                // Same value as WXPayResult.ERR_UNKNOWN.
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }
            WXPayManager.getInstance().getCallback().onResult(result);
        }
        finish();
    }

}
