/*
 * Sends shares to WeChat chat or Moments through the WeChat open SDK. share registers a response
 * handler and hands "miniApp" shares to another handler. It then checks that WeChat is installed
 * and new enough, and builds a WXMediaMessage as a webpage, text or image message. Remote images
 * go through sendWithImageUrl and WxImageCallback, which finish the message asynchronously; other
 * paths call sendMessage directly, and early failures go through notifyShareResult. Fields set in
 * share (context, callbacks, platform, scene, wxApi, loadingView) are read later by the callback
 * and by sendMessage, so share must run first.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.share.ShareErrorCode;
import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.BitmapUtils;
import com.didi.onekeyshare.util.ImageCompressor;
import com.didi.onekeyshare.util.ImageLoader;
import com.didi.onekeyshare.view.LoadingView;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.wechatbase.WechatBase;
import com.didi.sdk.wxshare.WxRespHandler;
import com.didichuxing.foundation.spi.annotation.AutoService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Registered as a ShareHandler implementation through the AutoService annotation;
 * isPlatformSupported tells callers which platform ids it accepts.
 */
@AutoService(value = ShareHandler.class)
public class WeChatShare implements ShareHandler {

    /**
     * Values passed as req.scene in sendMessage; share picks one of them from the platform.
     */
    private static final int SCENE_SESSION = 0;
    private static final int SCENE_TIMELINE = 1;
    /**
     * App id used when AppKeyManager returns an empty key for the WeChat platform; it is public
     * and not final, so it can be set before share runs.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set by share and read later by WxImageCallback for toasts and the loading view.
     */
    Context context;
    LoadingView loadingView;
    private int scene;
    /**
     * Created once, on the first share, with that call's app id and then reused; registerApp still
     * runs on every share.
     */
    private IWXAPI wxApi;
    private SharePlatform platform;
    /**
     * Set only when the start callback also implements ResultCallback.
     */
    private ShareCallback.ResultCallback resultCallback;
    private ShareCallback.StartCallback startCallback;


    @Override
    public void share(final Context context, final OneKeyShareInfo info, final ShareCallback.StartCallback startCallback) {
        // Registered before the mini-program branch, so the handler is in place on both paths.
        WechatBase.register(new WxRespHandler());

        // Mini-program shares go to WxShareHandler and skip all the state and install checks
        // below.
        if (!TextUtils.isEmpty(info.type) && "miniApp".equals(info.type)) {
            new WxShareHandler().share(context, info, startCallback);
            return;
        }
        platform = info.platform;
        this.startCallback = startCallback;
        if (startCallback instanceof ShareCallback.ResultCallback) {
            this.resultCallback = (ShareCallback.ResultCallback) startCallback;
        }
        this.context = context;
        if (loadingView == null) {
            loadingView = new LoadingView();
        }
        String appId = AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        if (TextUtils.isEmpty(appId)) {
            appId = APP_ID;
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        }
        wxApi.registerApp(appId);
        // Both checks query wxApi, so they must follow its creation; each failure shows a toast
        // and reports a code through notifyShareResult.
        if (!isWeChatInstalled()) {
            ToastHelper.showToast(context, context.getString(R.string.tip_weixin_not_install));
            notifyShareResult(ShareErrorCode.NOT_INSTALLED);
            return;
        }

        if (!isApiSupported()) {
            ToastHelper.showToast(context, context.getString(R.string.tip_weixin_low_version));
            notifyShareResult(ShareErrorCode.LOW_VERSION);
            return;
        }

        // Any other platform leaves scene unchanged, which is SCENE_SESSION on a fresh instance.
        if (info.platform == SharePlatform.WXCHAT_PLATFORM) {
            scene = SCENE_SESSION;
        } else if (info.platform == SharePlatform.WXMOMENTS_PLATFORM) {
            scene = SCENE_TIMELINE;
        }
        // WxRespHandler keeps the platform so the WeChat response can be attributed to this
        // share.
        WxRespHandler.setPlatform(platform);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        // A url makes a webpage message; for its thumbnail, imageUrl wins over imagePath, which
        // wins over imageData.
        if (!TextUtils.isEmpty(info.url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = info.url;
            mediaMessage.title = info.title;
            mediaMessage.description = info.content;
            mediaMessage.mediaObject = webpage;

            if (!TextUtils.isEmpty(info.imageUrl)) {
                // Returns at once; the message is sent later from WxImageCallback.
                sendWithImageUrl(mediaMessage, info.imageUrl);
            } else {
                if (!TextUtils.isEmpty(info.imagePath)) {
                    Bitmap bmp = BitmapFactory.decodeFile(info.imagePath);
                    // Local images are decoded and scaled to fit 250 by 250 before being set as
                    // the thumbnail.
                    Bitmap thumbBmp = BitmapUtils.scaleBitmap(bmp, 250.0F, 250.0F, ImageView.ScaleType.CENTER, true);
                    mediaMessage.setThumbImage(thumbBmp);
                } else if (info.imageData != null) {
                    mediaMessage.setThumbImage(info.imageData);
                }
                mediaMessage.mediaObject = webpage;
                sendMessage(mediaMessage);

            }
        } else {
            // Without a url or any image the share is plain text; with no content either, it fails
            // with EMPTY_CONTENT and nothing is sent.
            if (TextUtils.isEmpty(info.imageUrl)
                    && TextUtils.isEmpty(info.imagePath) && info.imageData == null) {
                if (!TextUtils.isEmpty(info.content)) {
                    WXTextObject textObject = new WXTextObject();
                    textObject.text = info.content;
                    mediaMessage.description = info.content;
                    mediaMessage.mediaObject = textObject;
                    sendMessage(mediaMessage);
                } else {
                    notifyShareResult(ShareErrorCode.EMPTY_CONTENT);
                }
            } else {
                // For the imageUrl case this object stays empty; WxImageCallback replaces it with
                // one built from the loaded bitmap.
                WXImageObject imageObject = new WXImageObject();
                mediaMessage.mediaObject = imageObject;
                if (!TextUtils.isEmpty(info.imageUrl)) {
                    mediaMessage.title = info.title;
                    mediaMessage.description = info.content;
                    sendWithImageUrl(mediaMessage, info.imageUrl);
                } else if (!TextUtils.isEmpty(info.imagePath) || info.imageData != null) {
                    if (!TextUtils.isEmpty(info.imagePath)) {
                        // A file path is turned into a content URI when resolveImageUri's checks
                        // pass, so WeChat can read it.
                        imageObject.imagePath = resolveImageUri(context, info.imagePath);
                    } else if (info.imageData != null) {
                        imageObject.imageData = ImageCompressor.compress(info.imageData, true);
                    }
                    mediaMessage.title = info.title;
                    mediaMessage.description = info.content;
                    sendMessage(mediaMessage);
                }
            }
        }
    }

    /**
     * Reports onStart, then onResult with the given code, each only if that callback was supplied.
     */
    private void notifyShareResult(int errorCode) {
        if (startCallback != null) {
            startCallback.onStart(platform);
        }
        if (resultCallback != null) {
            resultCallback.onResult(platform, errorCode);
        }
    }

    @Override
    public boolean isPlatformSupported(String pid) {
        // Accepts only the names of the chat and Moments platforms.
        return SharePlatform.WXCHAT_PLATFORM.getName().equals(pid) ||
                SharePlatform.WXMOMENTS_PLATFORM.getName().equals(pid);
    }

    private void sendWithImageUrl(WXMediaMessage message, String imageUrl) {
        // The loading view stays up until WxImageCallback hides it on success or failure.
        loadingView.showLoading(context);
        WxImageCallback wxImageCallback = new WxImageCallback(message);
        ImageLoader.load(context, imageUrl, wxImageCallback);
    }

    /**
     * Holds the message being built and finishes it once ImageLoader returns.
     */
    private class WxImageCallback implements ImageLoader.ImageCallback {
        WXMediaMessage message;

        public WxImageCallback(WXMediaMessage message) {
            this.message = message;
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            loadingView.hideLoading();
            // A null bitmap is treated as a load with nothing to send.
            if (bitmap == null) {
                notifyShareResult(ShareErrorCode.EMPTY_CONTENT);
            } else {
                message.setThumbImage(BitmapUtils.scaleBitmap(bitmap, 250.0F, 250.0F, ImageView.ScaleType.CENTER, true));
                // Image messages get the full bitmap as their content; webpage messages keep their
                // url object and use the bitmap only as the thumbnail.
                if (message.mediaObject instanceof WXImageObject) {
                    message.mediaObject = new WXImageObject(bitmap);
                }
                sendMessage(message);
            }
        }

        @Override
        public void onFailure(String message) {
            loadingView.hideLoading();
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showToast(context, message);
            }

            // Reported after the toast, whose text is the loader's message when it has one.
            notifyShareResult(ShareErrorCode.LOAD_URL_IMAGE_ERROR);
        }
    }

    private void sendMessage(WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds, whatever
        // the message type.
        req.transaction = buildTransaction("webpage");
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);
        // The callback is kept after the request is handed to WeChat, for WeChat's answer.
        ShareCallbackManager.getInstance().setCallback(startCallback);
    }

    /**
     * A null type yields the time alone; for example, type "img" at 1234 ms gives "img1234".
     */
    protected static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean isWeChatInstalled() {
        // Reads wxApi, so share must have created it first.
        boolean weChatInstalled = wxApi.isWXAppInstalled();
        return weChatInstalled;
    }

    // Minimum WeChat API level required for sharing.
    protected boolean isApiSupported() {
        return wxApi.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * Returns the input path unless both the WeChat API level check and the Android version check
     * pass; in that case it returns a FileProvider content URI with read access granted to the
     * package named in the call.
     */
    public String resolveImageUri(Context context, String imagePath) {
        String imageUri = "";
        // Empty input returns at once without touching FileProvider.
        if (TextUtils.isEmpty(imagePath)) {
            return imageUri;
        }
        if (isFileUriSupported() && isNougatOrAbove()) {
            File imageFile = new File(imagePath);
            Uri contentUri = FileProvider
                    .getUriForFile(context, BitmapUtils.getFileProviderAuthority(context),
                            imageFile);
            // Without this grant, the receiving app could not open the content URI.
            context.grantUriPermission("com.tencent.mm", contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = contentUri.toString();
        } else {
            imageUri = imagePath;
        }
        return imageUri;
    }

    // WeChat API level from which content URIs from a FileProvider are accepted.
    public boolean isFileUriSupported() {
        return wxApi.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * API level 24 is Android 7.0.
     */
    public boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= 24;
    }

}
