/*
 * Drives a WeChat signing flow. signByParam asks SignManager for a sign order, and MainViewEvent
 * routes the result to startWxSign. startWxSign registers a WeChat API handle, checks that WeChat
 * is installed and new enough, then sends a business-webview request carrying the server's id. The
 * signing flag set on launch makes the next resume call restart(), and stop unregisters and drops
 * the handle so the next launch creates a fresh one.
 */
package com.didi.payment.sign.sdk.sign.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.SignOpenCallbacks;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignPresenter;
import com.didi.payment.sign.sdk.sign.SignOperations;
import com.didi.payment.sign.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WxPayImpl extends BaseSignPresenter implements SignOperations {
    private static final String TAG = "WXPayImpl";
    private IWXAPI api;
    private String appId;
    private boolean signing = false;
    private SignParam signParam;

    public WxPayImpl(Context context) {
        super(context);
        count = 133;
    }

    private void createApi(String appId) {
        // With no context or appId the api is left unchanged, null on first use, so isSigning
        // returns false and startWxSign reports -7.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    @Override
    public void setStep(int step) {

    }

    @Override
    public void signByParam(SignParam signParam, SignOpenCallbacks.StatusListener listener) {
        this.listener = listener;
        this.signParam = signParam;
        appId = !TextUtils.isEmpty(signParam.appId) ? signParam.appId : "YOUR_WX_APP_ID";
        // Only bindType 13 sends the app id to the server as appKey; every other type sends null.
        String appKey = (signParam.bindType == 13) ? appId : null;
        manager.sign(signParam.channelId, signParam.bindType, appKey, null, new MainViewEvent(this));
    }


    void startWxSign(SignResult result) {

        // Set before any check, so even a failed launch makes the next resume call restart().
        signing = true;
        createApi(appId);
        if (!isSigning()) {
            notifyError(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }

        // checkVersion repeats the install check and then compares the supported API level with a
        // minimum; failing either gives -8.
        if (!checkVersion()) {
            notifyError(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }

        // An empty newSignUrl also reports -8, but with the generic sign-failed text.
        if (TextUtils.isEmpty(result.newSignUrl)) {
            notifyError(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }

        try {
            WXOpenBusinessWebview.Req request = new WXOpenBusinessWebview.Req();
            request.businessType = 12;
            HashMap<String, String> map = new HashMap<>();
            // The server's newSignUrl is sent as the pre_entrustweb_id query value, not opened as
            // a URL.
            map.put("pre_entrustweb_id", result.newSignUrl);
            request.queryInfo = map;
            api.sendReq(request);

            LogUtil.d(TAG, "WX businessType = wxpayScoreEnable signUrl = " + result.newSignUrl);
            // Finish is reported as soon as sendReq returns; the result inside WeChat is not
            // awaited here.
            notifyFinish();
        } catch (Exception e) {
            // 跳转微信失败
            LogUtil.d(TAG, "WX sign failure");
            notifyError(-1, context.getString(R.string.paymethod_dialog_sign_failed));
        }
    }

    @Override
    public boolean isSigning() {
        if (api == null) {
            return false;
        }
        return api.isWXAppInstalled();
    }

    /**
     * 微信是否已安装且支持扣款
     */
    public boolean checkVersion() {
        if (api == null) {
            return false;
        }

        // 判断当前是否安装微信
        if (!isSigning()) {
            LogUtil.fi(TAG, "WX is not installed");

            WxPackageUtil.validateSignature(this.context);

            return false;
        }

        // 判断微信是否支持这个接口
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 570425345) {
            LogUtil.fi(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    @Override
    public void stop() {
        super.stop();
        if (api != null) {
            LogUtil.fi(TAG, "WX unregisterApp");
            api.unregisterApp();
            // Nulling the handle makes isSigning return false until createApi runs again on the
            // next startWxSign.
            api = null;
        }
    }

    @Override
    public void resume() {
        // Clearing the flag first means one launch triggers at most one restart.
        if (signing) {
            signing = false;
            restart();
        }
    }

}
