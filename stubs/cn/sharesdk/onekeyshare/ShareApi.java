// Stand-in for ShareSDK's one-key share entry (cn.sharesdk, not served by any registry). ShareSDK
// shows its panel and shares through the platform picked there; with no panel here, the share goes
// to the share handler the app registers (ShareHandler services) for the info's own platform.
package cn.sharesdk.onekeyshare;

import android.app.Activity;

import com.didi.onekeyshare.callback.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.ninetysixqfuyp.ShareHandler;
import com.didichuxing.foundation.spi.ServiceLoader;

public final class ShareApi {

    private ShareApi() {
    }

    public static void show(Activity activity, OneKeyShareInfo info, ShareCallback.StartCallback startCallback) {
        String platform = info.platform == null ? null : info.platform.getName();
        for (ShareHandler handler : ServiceLoader.load(ShareHandler.class)) {
            if (handler.isPlatformSupported(platform)) {
                handler.share(activity, info, startCallback);
                return;
            }
        }
    }
}
