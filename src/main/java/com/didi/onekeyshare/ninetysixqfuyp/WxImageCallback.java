/*
 * ImageDownloader listener that finishes a WeChatShare message once its image has been downloaded.
 * On success it fills the message's media object from the downloaded file and sends it through the
 * WeChatShare. On failure it reports ERROR_IMAGE_LOAD. Both paths then release the WeChatShare's
 * imageLoader.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.didi.onekeyshare.util.BitmapUtils;
import com.didi.onekeyshare.util.ImageDownloader;
import com.didi.share.ShareErrorCode;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

class WxImageCallback implements ImageDownloader.Listener {
    final WeChatShare shareHandler;
    final WXMediaMessage message;

    WxImageCallback(WeChatShare shareHandler, WXMediaMessage message) {
        this.shareHandler = shareHandler;
        this.message = message;
    }

    @Override
    public void onSuccess(String url, String filePath) {
        WXMediaMessage.IMediaObject mediaObject = this.message.mediaObject;
        // An image object gets the path that getShareImagePath derives from the file. A webpage
        // object instead gets the file decoded into a thumbnail. Any other media type is sent
        // unchanged.
        if (mediaObject instanceof WXImageObject) {
            WXImageObject imageObject = (WXImageObject) mediaObject;
            WeChatShare share = this.shareHandler;
            imageObject.imagePath = share.getShareImagePath(share.context, filePath);
        } else if (mediaObject instanceof WXWebpageObject) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // Scales the decoded bitmap to a 250 by 250 box using the CENTER scale type.
            bitmap = BitmapUtils.scaleBitmap(bitmap, 250.0F, 250.0F, ImageView.ScaleType.CENTER, true);
            this.message.setThumbImage(bitmap);
        }

        this.shareHandler.sendMessage(this.message);
        this.shareHandler.imageLoader.release();
    }

    @Override
    public void onFailure() {
        this.shareHandler.notifyResult(ShareErrorCode.ERROR_IMAGE_LOAD);
        this.shareHandler.imageLoader.release();
    }
}
