/*
 * A JSON request becomes a OneKeyShareInfo: the "platform" key is matched against each
 * SharePlatform's name, and url, title, content and imageUrl are copied when present. ShareResult
 * then turns each progress callback into a call on the app callback with the platform's ordinal.
 */
package com.didi.sdk.foundation.share;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.ninetysixqfuyp.ShareLauncher;
import com.didi.sdk.business.api.ShareServiceProvider;

import org.json.JSONObject;

/**
 * The app's share service: a share goes through the one-key share (ShareLauncher) to the platform
 * it names, each platform told by its ordinal; a platform the share does not know fails at once.
 */
public class ShareServiceProviderImpl implements ShareServiceProvider {

    @Override
    public void share(Activity activity, JSONObject params, ShareCallback callback) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        // The scan does not stop at a match, so the last platform with that name wins.
        for (SharePlatform platform : SharePlatform.values()) {
            if (platform.getName().equals(params.optString("platform"))) {
                info.platform = platform;
            }
        }
        // With no match, the callback gets -1 as both platform and code, a value no ordinal can
        // take, and nothing is launched.
        if (info.platform == null) {
            callback.onError(-1, -1);
            return;
        }
        // With a null fallback, absent keys stay null on the info instead of becoming empty text.
        info.url = params.optString("url", null);
        info.title = params.optString("title", null);
        info.content = params.optString("content", null);
        info.imageUrl = params.optString("imageUrl", null);
        ShareLauncher.show(activity, info, new ShareResult(callback));
    }

    /**
     * The one-key share's callbacks as the share callback hears them. A failure is told with its
     * code, which follows each onError (as onResult or onErrorCode).
     */
    private static final class ShareResult implements com.didi.onekeyshare.callback.ShareCallback.ResultCallback,
            com.didi.onekeyshare.callback.ShareCallback.ErrorCodeCallback {
        private final ShareCallback callback;

        ShareResult(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(SharePlatform platform) {
            // Ordinals follow the SharePlatform declaration order, so reordering that enum changes
            // the numbers the app callback receives.
            callback.onStart(platform.ordinal());
        }

        @Override
        public void onComplete(SharePlatform platform) {
            callback.onSuccess(platform.ordinal());
        }

        @Override
        public void onError(SharePlatform platform) {
        }

        @Override
        public void onCancel(SharePlatform platform) {
            callback.onCancel(platform.ordinal());
        }

        @Override
        public void onResult(SharePlatform platform, int errorCode) {
            // Both error paths report alike, so the app callback cannot tell which one fired.
            callback.onError(platform.ordinal(), errorCode);
        }

        @Override
        public void onErrorCode(SharePlatform platform, int errorCode) {
            callback.onError(platform.ordinal(), errorCode);
        }
    }
}
