/*
 * Runs a WeChat upgrade signing flow. signByParam requests a sign order from SignManager, and
 * UpgradeSignCallback returns it to startWxSign. startWxSign checks WeChat's install and API
 * level, then sends a business-view request whose query string is rebuilt from a JSON object
 * carried in newSignUrl. A launch sets a flag so the next resume calls restart(), and stop
 * unregisters and drops the API handle. Failures reach the status listener through notifyError
 * with negative codes.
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
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxUpgradePayImpl extends BaseSignPresenter implements SignOperations {
    private static final String TAG = "WXUpgradePayImpl";
    private IWXAPI api;
    private String appId;
    private boolean signing = false;

    public WxUpgradePayImpl(Context context) {
        super(context);
        count = 194;
    }

    private void createApi(String appId) {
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
        appId = !TextUtils.isEmpty(signParam.appId) ? signParam.appId : "YOUR_WX_APP_ID";
        // A nonzero upgradeChannelId overrides channelId. For example, channelId 5 with
        // upgradeChannelId 0 sends 5, while upgradeChannelId 9 sends 9. No appKey is sent for any
        // bindType.
        int channelId = (signParam.upgradeChannelId == 0) ? signParam.channelId : signParam.upgradeChannelId;
        manager.sign(channelId, signParam.bindType, null, null, new UpgradeSignCallback(this));
    }


    void startWxSign(SignResult result) {
        // Set before the checks, so even a launch that fails here makes the next resume call
        // restart().
        signing = true;
        createApi(appId);
        if (!isSigning()) {
            notifyError(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }

        if (!checkVersion()) {
            notifyError(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }

        // An empty newSignUrl reports -8 with the generic sign-failed text instead of the version
        // text.
        if (TextUtils.isEmpty(result.newSignUrl)) {
            notifyError(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }

        try {
            // newSignUrl must hold a JSON object here. Unparseable text or any missing key throws
            // JSONException, which the catch below reports as -1.
            JSONObject signUrlJson = new JSONObject(result.newSignUrl);
            StringBuilder signUrl = new StringBuilder();
            // The seven pairs are appended in this fixed order as key=value& with values not
            // URL-encoded, e.g. mch_id=a&service_id=b&… ending in sign=g&.
            signUrl.append(buildParam("mch_id", signUrlJson.getString("mch_id")));
            signUrl.append(buildParam("service_id", signUrlJson.getString("service_id")));
            signUrl.append(buildParam("out_request_no", signUrlJson.getString("out_request_no")));
            signUrl.append(buildParam("timestamp", signUrlJson.getString("timestamp")));
            signUrl.append(buildParam("nonce_str", signUrlJson.getString("nonce_str")));
            signUrl.append(buildParam("sign_type", signUrlJson.getString("sign_type")));
            signUrl.append(buildParam("sign", signUrlJson.getString("sign")));

            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "wxpayScoreEnable";
            // Dropping the last character removes the trailing '&' after the sign pair. The
            // builder is never empty here because every key is a non-empty literal.
            req.query = signUrl.substring(0, signUrl.length() - 1);
            api.sendReq(req);

            LogUtil.d(TAG, "WX businessType = wxpayScoreEnable signUrl = " + result.newSignUrl);
            notifyFinish();
        } catch (Exception e) {
            // 跳转微信失败
            LogUtil.d(TAG, "WX sign failure");
            notifyError(-1, context.getString(R.string.paymethod_dialog_sign_failed));
        }
    }

    private String buildParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            // An empty key adds nothing; every caller passes a non-empty literal, so each call
            // adds exactly one pair.
            return "";
        }
        return key + "=" + value + "&";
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
        // This minimum is higher than WxPayImpl's threshold, so this flow needs a newer WeChat;
        // lower values are logged with the actual level.
        if (wxSdkVersion < 620889344) {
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
            // Nulling the handle makes isSigning and checkVersion return false until the next
            // startWxSign recreates it.
            api = null;
        }
    }

    @Override
    public void resume() {
        // Clearing the flag first limits each launch to one restart() on resume.
        if (signing) {
            signing = false;
            restart();
        }
    }
}
