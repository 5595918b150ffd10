/*
 * Handles traffic from the WeChat entry activity for sharing. A request to get or show a message
 * sends the user home. A response goes first to ShareResultDispatcher, and its error code is then
 * mapped onto the share callback from ShareCallbackManager, tagged with the platform held in a
 * static field. That field is shared by every instance and keeps its value until setPlatform
 * changes it.
 */
package com.didi.sdk.wxshare;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.log.Loggers;
import com.didi.sdk.wechatbase.WechatEntryHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 分享回调处理
 */
public class WxRespHandler implements WechatEntryHandler {

    /**
     * Defaults to WeChat chat; set it before the response arrives, because onResp reads it at that
     * point.
     */
    private static SharePlatform platform = SharePlatform.WXCHAT_PLATFORM;

    public static void setPlatform(SharePlatform platform) {
        WxRespHandler.platform = platform;
    }

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        Log.e("WXEntryHandler", "onReq start " + baseReq.getType());
        // Only the two message commands from WeChat navigate away; any other request is logged and
        // ignored, and the activity stays open.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // 微信请求或展示消息时回到首页
                goToMainActivity(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Opens whatever activity answers the home action, then finishes this entry activity so the
     * back button does not return to it; if nothing matches, startActivity throws.
     */
    private void goToMainActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.didi.home");
        intent.addCategory("android.intent.category.DEFAULT");
        activity.startActivity(intent);
        activity.finish();
        Log.e("WXEntryHandler", "onReq start goToMainActivity");
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        // The dispatcher runs first, so its callback and listener see the response before the
        // share's own callback.
        Loggers.getLogger("Plugin").log("微信分享回调" + baseResp.errCode + " " + baseResp.errStr, new Object[0]);
        ShareResultDispatcher.getInstance().dispatchResp(baseResp);
        ShareCallback.StartCallback callback;
        // Error codes not listed here reach no callback, yet the activity still
        // finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareCallbackManager.getInstance().getCallback().onComplete(platform);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareCallbackManager.getInstance().getCallback().onCancel(platform);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // Every error callback gets onError; a callback that also implements
                // ErrorCodeCallback additionally receives the raw WeChat code, such as
                // ERR_SENT_FAILED.
                callback = ShareCallbackManager.getInstance().getCallback();
                callback.onError(platform);
                if (callback instanceof ShareCallback.ErrorCodeCallback) {
                    ((ShareCallback.ErrorCodeCallback) callback).onErrorCode(platform, baseResp.errCode);
                }
                break;
            default:
                break;
        }
        activity.finish();
    }

}
