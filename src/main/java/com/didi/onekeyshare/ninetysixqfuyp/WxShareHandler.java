/*
 * Shares a OneKeyShareInfo to a WeChat chat session as a mini program card. share first stores the
 * platform and callbacks and resolves an app id. It then creates the IWXAPI if needed and
 * registers it. If WeChat is missing or its supported API level is below a fixed minimum, share
 * shows a toast and reports an error result. Otherwise it starts a ThumbDownloadTask, which later
 * calls sendMiniProgram on the UI thread with the compressed thumbnail. notifyResult and
 * sendMiniProgram read fields that share sets, so share must run first.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;
import com.didi.share.ShareErrorCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareHandler implements ShareHandler {

    /**
     * Used only when AppKeyManager returns null or an empty key for the WeChat platform.
     */
    public static String appId = "YOUR_WECHAT_APP_ID";

    private Context context;

    private SharePlatform platform;

    /**
     * Created on the first share and reused after that, so the app id from the first call fixes
     * the instance. registerApp still runs on every call.
     */
    private IWXAPI wxApi;

    private ProgressDialog loadingDialog;

    private ShareCallback.StartCallback startCallback;
    /**
     * Non-null only after share has received a start callback that also implements ResultCallback.
     */
    private ShareCallback.ResultCallback resultCallback;

    @Override
    public boolean isPlatformSupported (String platform) {
        return false;
    }

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback.StartCallback startCallback) {
        // Registers a new WxRespHandler with WechatBase on every share call.
        com.didi.sdk.wechatbase.WechatBase.register(new com.didi.sdk.wxshare.WxRespHandler());

        platform = shareInfo.platform;
        this.startCallback = startCallback;
        if (startCallback instanceof ShareCallback.ResultCallback) {
            resultCallback = (ShareCallback.ResultCallback) startCallback;
        }
        this.context = context;
        String wxAppId = AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        if (TextUtils.isEmpty(wxAppId)) {
            wxAppId = appId;
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
        }
        wxApi.registerApp(wxAppId);

        if (!isWeChatInstalled()) {
            ToastHelper.showShortInfo(context, context.getString(R.string.tip_weixin_not_install));
            notifyResult(ShareErrorCode.NOT_INSTALLED);
            return;
        }

        if (!isVersionSupported()) {
            ToastHelper.showShortInfo(context, context.getString(R.string.tip_weixin_low_version));
            notifyResult(ShareErrorCode.LOW_VERSION);
            return;
        }

        downloadThumbAndShare(shareInfo);
    }

    private void notifyResult(int rescode) {
        // startCallback must be non-null here. onError always fires first, and the error code then
        // goes to resultCallback if one is set.
        startCallback.onError(platform);

        if (this.resultCallback != null) {
            resultCallback.onResult(platform, rescode);
        }
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    protected boolean isVersionSupported() {
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Compares the API level reported by the installed WeChat with a fixed minimum. A lower
        // value makes share report LOW_VERSION.
        return wxSdkVersion >= 0x25000001;
    }

    private void downloadThumbAndShare(OneKeyShareInfo shareInfo) {
        // Runs the download off the calling thread. Its result comes back on the UI thread through
        // ThumbDownloadTask and ThumbSendTask.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ThumbDownloadTask(this, shareInfo));
    }

    final void sendMiniProgram(OneKeyShareInfo shareInfo, byte[] thumbData) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareInfo.url;

        // Without extras only webpageUrl is set. userName, path and miniprogramType keep
        // WXMiniProgramObject's defaults, and a missing key yields null.
        if(shareInfo.extra != null){
            miniProgramObj.userName = shareInfo.extra.get(WxShareHandler.ExtraKeys.APP_ID);
            miniProgramObj.path = shareInfo.extra.get(WxShareHandler.ExtraKeys.PATH);
            //miniprogramType=0(正式版),1(测试版),2(体验版)
            String miniAppType = shareInfo.extra.get(ExtraKeys.MINIPROGRAM_TYPE);
            if(miniAppType != null){
                // Only the strings "0", "1" and "2" change the type. Any other value, such as "3",
                // keeps the default.
                switch (miniAppType) {
                    case "0":
                        miniProgramObj.miniprogramType = 0;// 正式版本
                        break;
                    case "1":
                        miniProgramObj.miniprogramType = 1;// 测试版本
                        break;
                    case "2":
                        miniProgramObj.miniprogramType = 2;// 体验版本
                        break;
                    default :
                        break;
                }
            }
        }

        WXMediaMessage wxMediaMessage = new WXMediaMessage(miniProgramObj);
        wxMediaMessage.title = shareInfo.title;
        wxMediaMessage.description = shareInfo.content;
        wxMediaMessage.thumbData = thumbData;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // Always sent to a chat session, whichever platform share recorded.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = wxMediaMessage;
        wxApi.sendReq(req);
        // Stores startCallback in the ShareCallbackManager singleton after the request is handed
        // to WeChat.
        com.didi.onekeyshare.callback.ShareCallbackManager.getInstance().setCallback(startCallback);
    }


    public void showLoading(Context context) {
        // Each call replaces loadingDialog with a new cancelable spinner, so dismissLoading closes
        // only the latest one.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(true);
        loadingDialog.setIndeterminateDrawable(
                context.getResources().getDrawable(R.drawable.guarana_share_common_loading_progress_bar));
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Keys looked up in OneKeyShareInfo.extra when sendMiniProgram builds the mini program object.
     */
    public interface ExtraKeys{
        String APP_ID = "appId";
        String PATH = "path";
        String MINIPROGRAM_TYPE = "miniprogramType";
        String MINI_APP = "miniApp";
    }

}
